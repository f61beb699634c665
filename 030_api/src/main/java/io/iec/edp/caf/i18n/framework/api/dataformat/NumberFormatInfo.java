/*
 * Describes how numbers are written: the negative sign, the number of decimal digits, the decimal
 * separator and the group separator, which default to "-", 2, "." and ",". Equality and hashing
 * both use all four settings, so two instances with the same settings count as the same format.
 */
package io.iec.edp.caf.i18n.framework.api.dataformat;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 数字格式信息
 */
public class NumberFormatInfo implements Serializable {
    /**
     * 负号
     */
    private String negativeSign = "-";

    public String getNegativeSign() {
        return negativeSign;
    }

    public void setNegativeSign(String _negativeSign) {
        negativeSign = _negativeSign;
    }

    /**
     * 小数位数
     */
    private int numberDecimalDigits = 2;

    public int getNumberDecimalDigits() {
        return numberDecimalDigits;
    }

    /**
     * Any int is stored, including zero or negative values.
     */
    public void setNumberDecimalDigits(int _numberDecimalDigits) {
        numberDecimalDigits = _numberDecimalDigits;
    }

    /**
     * 小数点分隔符
     */
    private String numberDecimalSeparator = ".";

    public String getNumberDecimalSeparator() {
        return numberDecimalSeparator;
    }

    public void setNumberDecimalSeparator(String _numberDecimalSeparator) {
        numberDecimalSeparator = _numberDecimalSeparator;
    }

    /**
     * 千分位分隔符
     */
    private String numberGroupSeparator = ",";

    public String getNumberGroupSeparator() {
        return numberGroupSeparator;
    }

    public void setNumberGroupSeparator(String _numberGroupSeparator) {
        numberGroupSeparator = _numberGroupSeparator;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also accepts subclasses and rejects null.
        if (!(o instanceof NumberFormatInfo)) {
            return false;
        }

        NumberFormatInfo nFormatInfo = (NumberFormatInfo)o;

        // StringUtils.equals treats two nulls as equal, so a null sign on both sides still
        // matches; two freshly created instances compare equal.
        return this.getNumberDecimalDigits() == nFormatInfo.getNumberDecimalDigits() &&
                StringUtils.equals(this.getNegativeSign(), nFormatInfo.getNegativeSign()) &&
                StringUtils.equals(this.getNumberDecimalSeparator(), nFormatInfo.getNumberDecimalSeparator()) &&
                StringUtils.equals(this.getNumberGroupSeparator(), nFormatInfo.getNumberGroupSeparator());
    }

    @Override
    public int hashCode() {
        // Uses the same four values as equals, so equal instances hash alike; Objects.hash accepts
        // null values.
        return Objects.hash(this.getNumberDecimalDigits(), this.getNegativeSign(), this.getNumberDecimalSeparator(),
                this.getNumberGroupSeparator());
    }
}
