/*
 * Serves as an immutable base for sessions, holding an id and a creation time. Subclasses can rely
 * on both getters returning non-null values, because the constructor rejects a null for either
 * with a NullPointerException.
 */
package io.iec.edp.caf.core.session;

import java.io.Serializable;
import java.time.ZonedDateTime;

import lombok.NonNull;

public abstract class Session implements Serializable {
    @NonNull
    private final String id;
    @NonNull
    private final ZonedDateTime creationDate;



    //region GettersAndSetters

    /**
     * SessionID
     */
    @NonNull
    public String getId() {
        return this.id;
    }

    /**
     * Session创建时间
     */
    @NonNull
    public ZonedDateTime getCreationDate() {
        return this.creationDate;
    }

    //endregion

    //region Constructors

    public Session(@NonNull String id, @NonNull ZonedDateTime creationDate) {
        // Id is checked first, so if both arguments are null only the id message is reported.
        if (id == null) {
            throw new NullPointerException("id is marked non-null but is null");
        } else if (creationDate == null) {
            throw new NullPointerException("creationDate is marked non-null but is null");
        } else {
            this.id = id;
            this.creationDate = creationDate;
        }
    }

    //endregion
}
