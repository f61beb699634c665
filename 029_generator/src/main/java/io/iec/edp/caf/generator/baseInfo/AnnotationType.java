package io.iec.edp.caf.generator.baseInfo;

/**
 * Selects which JDT annotation node AnnotationInfo builds.
 */
public enum AnnotationType {
    /**
     * 普通注释 如@Edata.Contract(key="", value="",, key2="", value2="")
     */
    Normal,

    /**
     * 标识 如@element
     */
    Marker,

    /**
     * 单一值注释,注释中只包含一个值 如@Retention(RUNTIME)
     */
    SingleMember,
}
