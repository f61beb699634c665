/*
 * Event data for the point after the context filter runs, carrying that call's request and
 * response; the constructor is package-private, so other packages build it through builder().
 */
package io.iec.edp.caf.boot.context.event;

import io.iec.edp.caf.commons.event.CAFEventArgs;
import lombok.Builder;
import lombok.Getter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Getter
public class AfterFilterInvokeEventArgs extends CAFEventArgs {
    private HttpServletRequest request;
    private HttpServletResponse response;

    @Builder
    AfterFilterInvokeEventArgs(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }
}
