/*
 * Stand-in for the public NTP server the app asks the network time of (pk.pool.ntp.org, UDP 123,
 * NTP_UTC_Time.NTP_HOST / NTP_PORT), which cannot be reached here. A small NTP v3/v4 server on
 * 127.0.0.1 (UDP, a free port) answering each client request with the real time: a server-mode
 * reply whose receive and transmit timestamps are now.
 */
package standin;

import com.application.bmc.wilsonflm.ConnectivityAndDate.NTP_UTC_Time;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StandInNtp {
    private static StandInNtp running;

    private final DatagramSocket socket;

    /** Starts the stand-in once for this run and points NTP_UTC_Time's host and port at it. */
    public static synchronized void pointAppAtIt() {
        try {
            if (running == null) running = new StandInNtp();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        NTP_UTC_Time.NTP_HOST = "127.0.0.1";
        NTP_UTC_Time.NTP_PORT = running.port();
    }

    public StandInNtp() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread t = new Thread(this::serve, "stand-in NTP");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] in = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(in, in.length);
                socket.receive(request);
                if (request.getLength() < 48 || (in[0] & 7) != 3) continue; // client mode only
                // Both timestamps come from this machine's clock, unlike a public server, so the
                // app's offset against it is about zero.
                long now = System.currentTimeMillis();
                byte[] out = new byte[48];
                out[0] = (byte) ((in[0] & 0x38) | 4); // leap 0, the client's version, mode 4 (server)
                out[1] = 1;                           // stratum 1
                out[2] = in[2];                       // poll
                out[3] = (byte) -20;                  // precision about 1 us
                out[12] = 'L'; out[13] = 'O'; out[14] = 'C'; out[15] = 'L';
                writeTime(out, 16, now);              // reference
                System.arraycopy(in, 40, out, 24, 8); // originate = the client's transmit
                writeTime(out, 32, now);              // receive
                writeTime(out, 40, System.currentTimeMillis()); // transmit
                socket.send(new DatagramPacket(out, out.length, request.getSocketAddress()));
            } catch (IOException e) {
                // closed, or one bad exchange: go on until stopped
            }
        }
    }

    /** NTP timestamp: seconds since 1900 and a 32-bit binary fraction, big-endian. */
    private static void writeTime(byte[] b, int at, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (seconds >>> (24 - 8 * i));
            b[at + 4 + i] = (byte) (fraction >>> (24 - 8 * i));
        }
    }
}
