package io.iec.edp.caf.sumgr.api.entity;

/**
 * Service unit kind, assigned from the descriptor's type text.
 */
public enum MsuType {
    /**
     * 业务模块单元
     */
    Biz,
    /**
     * 公共模块单元
     */
    Common;
}
