/*
 * Lists the address parts, plus None, that AddressFormatInfo arranges in order.
 */
package io.iec.edp.caf.i18n.framework.api.dataformat;

/**
 * 地址元素类型
 */
public enum AddressElement {
    Postcode,
    Country,
    Province,
    City,
    District,
    Details,
    None,
}
