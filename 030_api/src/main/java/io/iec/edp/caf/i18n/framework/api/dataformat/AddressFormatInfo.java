/*
 * Holds the display order of address parts and the separators placed between them, with a six-part
 * default order.
 */
package io.iec.edp.caf.i18n.framework.api.dataformat;

import java.io.Serializable;

/**
 * 地址格式信息
 */
public class AddressFormatInfo implements Serializable {
    /**
     * 地址元素
     */
    private AddressElement[] elements = new AddressElement[] {
            AddressElement.Postcode,
            AddressElement.Country,
            AddressElement.Province,
            AddressElement.City,
            AddressElement.District,
            AddressElement.Details,
    };

    /**
     * Returns the stored array itself, so changes made by the caller change this object.
     */
    public AddressElement[] getElements() {
        return elements;
    }

    /**
     * Stores the given array reference as is, with no copy or length check.
     */
    public void setElements(AddressElement[] _elements) {
        elements = _elements;
    }

    /**
     * 地址分隔符
     */
    private String[] separators = new String[6];


    public String[] getSeparators() {
        return separators;
    }

    public void setSeparators(String[] _separators) {
        separators = _separators;
    }


}
