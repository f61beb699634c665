package io.iec.edp.caf.commons.event;

import lombok.NoArgsConstructor;

/**
 * 自定义事件数据基类，实现此类
 */
@NoArgsConstructor
public abstract class CAFEventArgs {
}
