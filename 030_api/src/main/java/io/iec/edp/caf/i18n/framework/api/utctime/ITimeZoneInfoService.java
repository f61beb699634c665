/*
 * Declares time-zone lookups and JSON REST endpoints under /i18n for listing time zones with
 * multilingual data, listing labels, saving and deleting.
 */
package io.iec.edp.caf.i18n.framework.api.utctime;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/i18n")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ITimeZoneInfoService {

    /**
     * Like getTimeZone, it has no HTTP method annotation, so JAX-RS exposes neither as an
     * endpoint.
     */
    List<ECPTimeZoneInfo> getTimeZones();

    ECPTimeZoneInfo getTimeZone(String timeZoneCode);

    @GET
    @Path("/getwithml")
    List<MultilingualTimeZone> getTimeZoneWithMultilingual();

    @GET
    @Path("/gettzlabels")
    List<TimeZoneLabel> getTimeZoneLabels();

    /**
     * 保存时区信息，包括多语言信息
     * @param timeZone 时区信息
     */
    @POST
    @Path("/savewithml")
    void saveWithMultilingual(MultilingualTimeZone timeZone);

    /**
     * The code comes from the request body; the same path is also declared by the data-format and
     * language managers.
     */
    @POST
    @Path("/delete")
    void delete(String timeZoneCode);
}
