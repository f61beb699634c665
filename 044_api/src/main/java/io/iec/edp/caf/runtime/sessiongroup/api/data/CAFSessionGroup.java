package io.iec.edp.caf.runtime.sessiongroup.api.data;

import java.io.Serializable;

/**
 * 会话组
 */
public class CAFSessionGroup implements Serializable {
}
