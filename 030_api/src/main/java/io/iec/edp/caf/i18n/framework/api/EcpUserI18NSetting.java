/*
 * Holds one user's internationalization preferences as a serializable bean with plain getters and
 * setters: default language, region, time-zone id, and number, date, time and address formats.
 * Equality and hashing compare the five string fields by value and the number format by its own
 * equals. Both leave the address format out, so two settings that differ only in address format
 * are equal, though toString still prints it.
 */
package io.iec.edp.caf.i18n.framework.api;

import io.iec.edp.caf.i18n.framework.api.dataformat.AddressFormatInfo;
import io.iec.edp.caf.i18n.framework.api.dataformat.NumberFormatInfo;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Has no explicit constructor, so the implicit no-argument one creates instances and applies the
 * number-format default.
 */
public class EcpUserI18NSetting implements Serializable {
    private String defaultLanguage;
    private String userRegionCode;
    private String userTimeZoneID;
    /**
     * Starts as a fresh NumberFormatInfo; equals dereferences this field on the receiver, so it
     * must stay non-null there for equals to return normally.
     */
    private NumberFormatInfo userNumberFormat = new NumberFormatInfo();
    private String userDateFormat;
    private String userTimeFormat;
    private AddressFormatInfo userAddressFormat;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and yields false for null, so no separate null check
        // is needed.
        if (!(o instanceof EcpUserI18NSetting)) {
            return false;
        }
        EcpUserI18NSetting other = (EcpUserI18NSetting) o;
        // StringUtils.equals treats two nulls as equal and a null against a non-null as unequal,
        // so an unset string field matches only another unset one.
        return StringUtils.equals(getDefaultLanguage(), other.getDefaultLanguage()) &&
                StringUtils.equals(getUserDateFormat(), other.getUserDateFormat()) &&
                StringUtils.equals(getUserRegionCode(), other.getUserRegionCode()) &&
                StringUtils.equals(getUserTimeFormat(), other.getUserTimeFormat()) &&
                StringUtils.equals(getUserTimeZoneID(), other.getUserTimeZoneID()) &&
                getUserNumberFormat().equals(other.getUserNumberFormat());

    }

    @Override
    public int hashCode() {
        // Hashes the number format by its hashCode, matching equals, which uses its equals method.
        // These two must agree for hash-based collections to work.
        return Objects.hash(getDefaultLanguage(), getUserDateFormat(), getUserRegionCode(), getUserTimeFormat(),
                getUserTimeZoneID(), getUserNumberFormat());
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public String getUserRegionCode() {
        return userRegionCode;
    }

    public String getUserTimeZoneID() {
        return userTimeZoneID;
    }

    public NumberFormatInfo getUserNumberFormat() {
        return userNumberFormat;
    }

    public String getUserDateFormat() {
        return userDateFormat;
    }

    public String getUserTimeFormat() {
        return userTimeFormat;
    }

    public AddressFormatInfo getUserAddressFormat() {
        return userAddressFormat;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void setUserRegionCode(String userRegionCode) {
        this.userRegionCode = userRegionCode;
    }

    public void setUserTimeZoneID(String userTimeZoneID) {
        this.userTimeZoneID = userTimeZoneID;
    }

    /**
     * Takes null without a check, which the equals precondition on the field then has to cover.
     */
    public void setUserNumberFormat(NumberFormatInfo userNumberFormat) {
        this.userNumberFormat = userNumberFormat;
    }

    public void setUserDateFormat(String userDateFormat) {
        this.userDateFormat = userDateFormat;
    }

    public void setUserTimeFormat(String userTimeFormat) {
        this.userTimeFormat = userTimeFormat;
    }

    public void setUserAddressFormat(AddressFormatInfo userAddressFormat) {
        this.userAddressFormat = userAddressFormat;
    }

    public String toString() {
        return "EcpUserI18NSetting(defaultLanguage=" + this.getDefaultLanguage() + ", userRegionCode=" + this.getUserRegionCode() + ", userTimeZoneID=" + this.getUserTimeZoneID() + ", userNumberFormat=" + this.getUserNumberFormat() + ", userDateFormat=" + this.getUserDateFormat() + ", userTimeFormat=" + this.getUserTimeFormat() + ", userAddressFormat=" + this.getUserAddressFormat() + ")";
    }
}
