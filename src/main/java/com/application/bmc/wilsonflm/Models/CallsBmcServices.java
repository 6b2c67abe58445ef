/*
 * A public-field record of six strings plus an int _ID with two constructors, no getters or
 * setters and no checks, so callers use the fields directly.
 */
package com.application.bmc.wilsonflm.Models;

public class CallsBmcServices {
     public  String _ter;
    public int _ID;
    public  String _Parameter;
    public  String _Docname;
    public  String _st;
    public String _et;
    public String _issend;

    /**
     * Without an id argument, _ID stays at the int default of 0.
     */
    public CallsBmcServices(String _ter, String _Parameter, String _Docname, String _st, String _et, String _issend) {
        this._ter = _ter;
        this._Parameter = _Parameter;
        this._Docname = _Docname;
        this._st = _st;
        this._et = _et;
        this._issend = _issend;
    }

    /**
     * The leading int sets _ID. Because the two constructors differ only by that first argument,
     * which overload runs depends on whether an int is passed first.
     */
    public CallsBmcServices(int _ID, String _ter, String _Parameter, String _Docname, String _st, String _et, String _issend) {
        this._ter = _ter;
        this._ID = _ID;
        this._Parameter = _Parameter;
        this._Docname = _Docname;
        this._st = _st;
        this._et = _et;
        this._issend = _issend;
    }
}
