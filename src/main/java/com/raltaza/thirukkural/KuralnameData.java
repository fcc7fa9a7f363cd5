/*
 * Holds one kural row as plain String fields: id, kural text, two further text fields, a preview
 * drawable name, pal, iyal, adhikaram and two urai texts. It implements Serializable so that the
 * favourites list can travel in an Intent extra to KuralFavouriteDetailActivity, and because every
 * field is a String, default serialization covers them all. The getters and setters only read and
 * write the fields, with no checks.
 */
package com.raltaza.thirukkural;

import java.io.Serializable;

public class KuralnameData implements Serializable {
    String KuralId;
    String Kural;
    String KuralOne;
    String KuralTwo;

    String Preview;
    String KuralPal;
    String KuralIyal;
    String KuralAdhikaram;

    String VaraUrai;
    String SalUrai;

    /**
     * Arguments follow field order, except that iyal comes before adhikaram; a caller that passes
     * them the other way round swaps the two labels.
     */
    public KuralnameData(String id, String Kural, String KuralOne, String KuralTwo, String KuralPreview, String kuralPal,  String kuralIyal,String kuralAdhikaram,String varaUrai,String salUrai) {
        this.KuralId = id;
        this.Kural = Kural;
        this.KuralOne = KuralOne;
        this.KuralTwo = KuralTwo;
        this.Preview = KuralPreview;
        this.KuralPal = kuralPal;
        this.KuralIyal = kuralIyal;
        this.KuralAdhikaram = kuralAdhikaram;
        this.VaraUrai=varaUrai;
        this.SalUrai=salUrai;

    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public KuralnameData() {
    }

    /**
     * Sets only the id; the other fields stay null.
     */
    public KuralnameData(String id) {
        this.KuralId = id;
    }

    public String getId() {
        return KuralId;
    }

    public void setId(String id) {
        this.KuralId = id;
    }

    public String getKural() {
        return Kural;
    }

    public void setKural(String Kural) {
        this.Kural = Kural;
    }

    public String getKuralone() {
        return KuralOne;
    }

    public void setKuralone(String KuralOne) {
        this.KuralOne = KuralOne;
    }

    public String getKuraltwo() {
        return KuralTwo;
    }

    public void setKuraltwo(String KuralTwo) {
        this.KuralTwo = KuralTwo;
    }


    public String getpreview() {
        return Preview;
    }

    public void setpreview(String preview) {
        this.Preview = preview;
    }

    public String getkuralPal() {
        return KuralPal;
    }

    public void setkuralPal(String kuralPal) {
        this.KuralPal = kuralPal;
    }

    public String getkuralIyal() {
        return KuralIyal;
    }

    public void setkuralIyal(String kuralIyal) {
        this.KuralIyal = kuralIyal;
    }

    public String getkuralAdhikaram() {
        return KuralAdhikaram;
    }

    public void setkuralAdhikaram(String kuralAdhikaram) {
        this.KuralAdhikaram = kuralAdhikaram;
    }


    public String getvaraUrai() {
        return VaraUrai;
    }

    public void setvaraUrai(String varaUrai) {
        this.VaraUrai = varaUrai;
    }

    public String getsalUrai() {
        return SalUrai;
    }

    public void setsalUrai(String salUrai) {
        this.SalUrai = salUrai;
    }

}
