/*
 * Error body whose fields Jackson reads directly, so JSON keys keep the capitalized field names
 * such as Code and Message.
 */
package io.iec.edp.caf.rest.exception;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import lombok.Data;

@Data
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class WebApiException {
    private String Code;
    private int Level;
    private String Message;
    private String Detail;
    private String RequestId;
}
