// Stand-in for me.shaohui.advancedluban.OnCompressListener (Advanced-Luban library by shaohui):
// told when a compression starts, and given the compressed file or the error.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
