package io.iec.edp.caf.runtime.sessiongroup.api.data;

import java.io.Serializable;

/**
 * 会话组中的会话项
 */
public class CAFSessionItem implements Serializable {
}
