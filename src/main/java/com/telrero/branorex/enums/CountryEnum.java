/*
 * Fixed table of country constants, each pairing a plus-prefixed code string with its digits as an
 * Integer, e.g. DE holds "+49" and 49.
 */
package com.telrero.branorex.enums;

public enum CountryEnum {
    /**
     * US and CA share "+1" and 1, so neither value alone picks one constant.
     */
    US("+1", 1),
    CA("+1", 1),
    DE("+49", 49),
    MY("+60", 60),
    AU("+61", 61),
    ID("+62", 62),
    SG("+65", 65),
    NZ("+64", 64),
    CN("+86", 86),
    BN("+673", 673),
    HK("+852", 852),
    TW("+886", 886);

    private String code;
    private Integer area;

    CountryEnum(String code, int area) {
        this.code = code;
        this.area = area;
    }

    public String getCode() {
        return code;
    }

    public Integer getArea() {
        return area;
    }
}
