package io.iec.edp.caf.i18n.framework.api.utctime;

import java.time.OffsetDateTime;

/**
 * 用于时区转换的服务
 */
public interface IUTCTimeZoneConvertService {
    /**
     * UTC转换为本地时间
     *
     * @param utcDateTime UTC时间日期
     * @return 转换后的本地时间日期
     */
    OffsetDateTime convertUtcTimeToLocal(OffsetDateTime utcDateTime);

    /**
     * 本地时间转换为UTC
     *
     * @param localDateTime 本地时间日期
     * @return 转换后的UTC时间日期
     */
    OffsetDateTime convertLocalTimeToUtc(OffsetDateTime localDateTime);
}
