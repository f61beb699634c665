package io.iec.edp.caf.permission.api.data.runtime.datapermission;

/**
* 字段控制级别
*/
public enum FieldControl {
    /**
     * 不可见
     */
    None,
    /**
     * 可见可读
     */
    Readable,
    /**
     * 可见可写
     */
    Writable,
    /**
     * 可见、可读、可写
     */
    NoLimited
}
