package io.iec.edp.caf.core.context;

/**
 * Saves a business context back to its manager when its items have changed.
 */
public class BizContextUpdateService {
    private final BizContextManager manager;

    public BizContextUpdateService(BizContextManager manager) {
        this.manager = manager;
    }

    public void update(BizContext context) {
        if (context != null && Boolean.TRUE.equals(context.getItemsChanged())) {
            this.manager.update(context);
        }
    }
}
