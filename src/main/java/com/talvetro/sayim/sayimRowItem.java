/*
 * Holds one counted row as two strings, a barcode and a quantity. The quantity stays text, so
 * nothing here checks that it is numeric, and the setters replace either value in place.
 */
package com.talvetro.sayim;

public class sayimRowItem {
    private String barkod;

    public void setBarkod(String _barkod)
    {
        barkod = _barkod;
    }

    public String getBarkod()
    {
        return barkod;
    }

    private String adet;

    public void setAdet(String _adet)
    {
        adet = _adet;
    }

    public String getAdet()
    {
        return adet;
    }
    public sayimRowItem(String _barkod, String _adet)
    {
        barkod = _barkod;
        adet = _adet;
    }
}
