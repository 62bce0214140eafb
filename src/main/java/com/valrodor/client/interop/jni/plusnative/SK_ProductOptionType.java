package com.valrodor.client.interop.jni.plusnative;

/**
 * Used to set and determine the product option type of a license.
 */
public enum SK_ProductOptionType {
    SK_PRODUCT_OPTION_TYPE_ACTIVATIONCODE(0),

    SK_PRODUCT_OPTION_TYPE_ACTIVATIONCODE_WITH_QUANTITY(1),

    SK_PRODUCT_OPTION_TYPE_ACTIVATIONCODE_WITH_FIXEDVALUE(2),

    SK_PRODUCT_OPTION_TYPE_ACTIVATIONCODE_WITH_DAYSLEFT(3),

    SK_PRODUCT_OPTION_TYPE_VOLUME_LICENSE(4),

    SK_PRODUCT_OPTION_TYPE_DOWNLOADABLE_LICENSE_WITH_TRIGGERCODE_VALIDATION(5),

    /**
     * Also used for values that match no other type.
     */
    SK_PRODUCT_OPTION_TYPE_CUSTOM(6);



    /**
     * The number each constant stands for; toInt returns it and fromInt searches for it.
     */
    private int i;

    private SK_ProductOptionType(int x)
    {
        i = x;
    }

    /**
     * Linear search over values(); unmatched numbers such as 7 or -1 give CUSTOM (6). Keep numbers
     * unique, since the first match wins.
     */
    public static SK_ProductOptionType fromInt(int x)
    {
        for(SK_ProductOptionType t : values())
            if(x == t.toInt())
                return t;
        return SK_ProductOptionType.SK_PRODUCT_OPTION_TYPE_CUSTOM;
    }

    public int toInt()
    {
        return i;
    }
}
