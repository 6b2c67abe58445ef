/*
 * A public-field record of six strings and an int _ID with two constructors and no accessors, so
 * callers read and write the fields directly.
 */
package com.application.bmc.wilsonflm.Models;

public class Calls {
     public  String _ter;
     public int _ID;
    public  String _Parameter;
    public  String _Docname;
    public  String _st;
    public String _et;
    public String _issend;

    /**
     * Leaves _ID at 0, the int default, so objects built here cannot be told apart by id until _ID
     * is assigned.
     */
    public Calls(String _ter, String _Parameter, String _Docname, String _st, String _et, String _issend)
    {
        this._ter = _ter;
        this._Parameter = _Parameter;
        this._Docname = _Docname;
        this._st = _st;
        this._et = _et;
        this._issend = _issend;
    }


    /**
     * Also sets _ID. The id comes first here, while _ter comes first in the other constructor, so
     * the argument order differs between the two.
     */
    public Calls(int _ID, String _ter, String _Parameter, String _Docname, String _st, String _et, String _issend)
    {
        this._ter = _ter;
        this._ID = _ID;
        this._Parameter = _Parameter;
        this._Docname = _Docname;
        this._st = _st;
        this._et = _et;
        this._issend = _issend;
    }
}
