/*
 * Holds a thread id together with a LinkedList of BizContext objects; Lombok @Data adds getters,
 * equals, hashCode and toString, and the explicit setters take the place of generated ones.
 */
package io.iec.edp.caf.boot.context;

import io.iec.edp.caf.core.context.BizContext;
import lombok.Data;

import java.util.LinkedList;

@Data
class BizContextThreadInfo{
    private LinkedList<BizContext> bizContextStack;
    private long threadId;

    public BizContextThreadInfo(){

    }

    public void setBizContextStack(LinkedList<BizContext> bizContextStack) {
        this.bizContextStack = bizContextStack;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }
}
