/*
 * Checked exception that carries only a message; LocalUserBinder.bind declares it as its failure
 * signal.
 */
package io.iec.edp.caf.security.core.binding;

/**
 * 绑定本地用户失败错误
 */
public class BindLocalUserFailedException extends Exception {
    public BindLocalUserFailedException(String msg) {
        super(msg);
    }
}
