/*
 * Static checks that run before health data or goal requests are handled; each reports failure by
 * throwing ErrorCodeException or HealthParamException with a fixed code and message. Version
 * checks compare HealthVersionManager's current health version against per-API and per-data-type
 * minimum tables. Operation checks AND a requested operation bit against the flags
 * DataTypeRegistry gives for a data type. checkDataTypeAllowed chains the emptiness, single-type,
 * operation and time checks. checkTimeRanges aligns the start and end times of the data in place
 * before checking durations, so callers get the objects back with truncated timestamps.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.data.SampleRecord;
import com.hihonor.mcs.fitness.health.goals.GoalRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 健康数据校验工具类
 * 提供空值校验、时间校验、数据类型校验等方法
 */
public final class HealthDataValidator {
    /**
     * 默认数据值
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * 检查功能是否支持
     *
     * @param dataType 数据类型
     * @param api      API名称
     * @throws ErrorCodeException 异常
     */
    public static void checkApiSupported(int dataType, String api) throws ErrorCodeException {
        // Both maps must hold an entry, and a missing API or data type fails the same way as a low
        // version, so a type absent from dataTypeMinVersions is never supported. Example: with an
        // API minimum of 3, a type minimum of 5 and a health version of 4, the first comparison
        // passes and the second fails.
        HealthVersionManager manager = HealthVersionManager.getInstance();
        ConcurrentHashMap<String, Integer> apiVersions = HealthVersionManager.apiMinVersions;
        ConcurrentHashMap<Integer, Integer> dataTypeVersions = HealthVersionManager.dataTypeMinVersions;
        boolean checkRet;
        if (apiVersions.get(api) != null && dataTypeVersions.get(dataType) != null) {
            // 健康服务版本需同时满足API和数据类型的最低版本
            if (manager.healthVersion >= apiVersions.get(api).intValue()
                    && manager.healthVersion >= dataTypeVersions.get(dataType).intValue()) {
                checkRet = true;
            } else {
                SdkHelper.logWarn("oa", "isSupported failed as health version is low");
                checkRet = false;
            }
        } else {
            SdkHelper.logWarn("oa", "isSupported failed as apiName is null");
            checkRet = false;
        }
        if (!checkRet) {
            throw new ErrorCodeException(100012, "SERVER_VERSION_TOO_LOW");
        }
    }

    /**
     * 检查API版本是否支持
     *
     * @param api API名称
     * @throws ErrorCodeException 异常
     */
    public static void checkApiVersion(String api) throws ErrorCodeException {
        // Leaves the whole decision to HealthVersionManager.isApiSupported and only turns a false
        // result into the same version error that checkApiSupported throws.
        if (!HealthVersionManager.getInstance().isApiSupported(api)) {
            throw new ErrorCodeException(100012, "SERVER_VERSION_TOO_LOW");
        }
    }

    /**
     * 检查对象不为空
     *
     * @param obj 待检查对象
     * @param <T> 泛型类型
     * @throws HealthParamException 非法参数异常
     */
    public static <T> void checkNotNull(T obj) throws HealthParamException {
        if (obj == null) {
            throw new HealthParamException(100005, "DATA_IS_NULL_OR_EMPTY");
        }
    }

    /**
     * 检查数据列表不为空
     *
     * @param api      API名称
     * @param dataList 数据列表
     * @throws HealthParamException 非法参数异常
     * @throws ErrorCodeException   错误码异常
     */
    public static void checkDataList(String api, List dataList)
            throws HealthParamException, ErrorCodeException {
        // Emptiness is checked before iterating. Each element then gets a null check followed by a
        // version check against its own data type, so the first failing element decides the
        // exception.
        if (dataList == null || dataList.isEmpty()) {
            throw new HealthParamException(100005, "DATA_IS_NULL_OR_EMPTY");
        }
        for (HealthData data : (List<HealthData>) dataList) {
            checkNotNull(data);
            checkApiSupported(data.getDataType(), api);
        }
    }

    /**
     * 检查操作权限
     *
     * @param dataType      数据类型
     * @param operationType 操作类型
     * @throws ErrorCodeException 错误码异常
     */
    public static void checkOperation(int dataType, int operationType) throws ErrorCodeException {
        int val = DataTypeRegistry.getOperationFlags(dataType);
        // operationType is treated as a bit mask: with flags 0x42 and operation 64 (0x40) the AND
        // is nonzero and passes, while operation 4 gives 0 and throws.
        if ((val & operationType) == DEFAULT_VALUE) {
            throw new ErrorCodeException(100006, "ILLEGAL_OPERATION");
        }
    }

    /**
     * 检查数据类型和操作权限
     *
     * @param operationType 操作类型
     * @param datas         数据列表
     * @throws HealthParamException 非法参数异常
     * @throws ErrorCodeException   错误码异常
     */
    public static void checkDataTypeAllowed(int operationType, List datas)
            throws HealthParamException, ErrorCodeException {
        // Element 0 is read directly as the reference type, so the list must be non-empty first.
        if (datas == null || datas.isEmpty()) {
            throw new HealthParamException(100005, "DATA_IS_NULL_OR_EMPTY");
        }

        // 获取第一个元素的数据类型值作为基准类型
        int firstValue = ((HealthData) datas.get(0)).getDataType();

        // 检查所有元素的类型是否一致
        for (HealthData data : (List<HealthData>) datas) {
            // Any element whose type differs from the first rejects the whole list, so one call
            // carries a single data type.
            if (firstValue != data.getDataType()) {
                throw new ErrorCodeException(100007, "TOO_MANY_DATA_TYPE");
            }
        }

        // 检查数据类型操作权限
        int typeVal = DataTypeRegistry.getOperationFlags(firstValue);
        // The shared type's flags are checked only once, because the loop above guarantees that
        // every element has that type.
        if ((operationType & typeVal) == DEFAULT_VALUE) {
            throw new ErrorCodeException(100006, "ILLEGAL_OPERATION");
        }

        // 检查开始时间和结束时间
        checkTimeRanges(datas, false);
    }

    /**
     * 检查目标请求参数
     *
     * @param goalRequest 目标请求对象
     * @throws ErrorCodeException   错误码异常
     * @throws HealthParamException 非法参数异常
     */
    public static void checkGoalRequest(GoalRequest goalRequest) throws ErrorCodeException, HealthParamException {
        // The null check comes first because every later step reads goalRequest. Operation bit 64
        // must be allowed for the goal's data type before the subscribe type is examined.
        checkNotNull(goalRequest);
        checkOperation(goalRequest.getDataType(), 64);
        // Subscribe type 10001 limits the target to one fixed set for data types 6 and 7 and
        // another for type 9, and leaves other types unchecked. Type 10000 accepts any positive
        // target, and every other subscribe type is rejected as an illegal operation.
        if (goalRequest.getSubscribeType() == 10001) {
            switch (goalRequest.getDataType()) {
                case 6:
                case 7:
                    if (goalRequest.getTargetValue() != 500
                            && goalRequest.getTargetValue() != 1000
                            && goalRequest.getTargetValue() != 2000
                            && goalRequest.getTargetValue() != 5000) {
                        throw new ErrorCodeException(100008, "ILLEGAL_SUBSCRIPTION_TARGET");
                    }
                    break;
                case 9:
                    if (goalRequest.getTargetValue() != 20000
                            && goalRequest.getTargetValue() != 50000
                            && goalRequest.getTargetValue() != 100000
                            && goalRequest.getTargetValue() != 200000) {
                        throw new ErrorCodeException(100008, "ILLEGAL_SUBSCRIPTION_TARGET");
                    }
                    break;
                default:
                    break;
            }
        } else if (goalRequest.getSubscribeType() == 10000) {
            SdkHelper.logDebug("h00", "subscribe target" + goalRequest.getTargetValue());
            if (goalRequest.getTargetValue() <= DEFAULT_VALUE) {
                throw new ErrorCodeException(100008, "ILLEGAL_SUBSCRIPTION_TARGET");
            }
        } else {
            throw new ErrorCodeException(100006, "ILLEGAL_OPERATION");
        }
    }

    /**
     * 校验时间范围是否合法
     *
     * @param datas      待校验数据列表
     * @param isMicroSec 是否按秒对齐并按固定采样间隔校验
     * @throws HealthParamException 非法参数异常
     */
    public static void checkTimeRanges(List<? extends HealthData> datas, boolean isMicroSec) throws HealthParamException {
        // A null or empty list throws, and this also applies to each detail list reached through
        // the recursive call below.
        if (datas == null || datas.isEmpty()) {
            throw new HealthParamException(100005, "DATA_IS_NULL_OR_EMPTY");
        }

        for (HealthData data : datas) {
            // 检查基础对象和时间戳
            checkNotNull(data);
            // Rejects reversed ranges and start times below a fixed lower bound; the bound is
            // checked on the raw start time, before any alignment.
            if (data.getEndTime() < data.getStartTime()
                    || data.getStartTime() < 1388534400000L) {
                throw new HealthParamException(100003, "ILLEGAL_TIME");
            }

            // 时间精度处理
            if (isMicroSec) {
                // With isMicroSec, both ends are truncated to whole seconds in place, so 12345
                // becomes 12000. Otherwise, minute-granularity and point types are aligned through
                // TimeUtils, and other types keep their times.
                long startTime = data.getStartTime();
                data.setStartTime(startTime - startTime % 1000L);
                long endTime = data.getEndTime();
                data.setEndTime(endTime - endTime % 1000L);
            } else {
                if (TimeUtils.isMinuteGranularity(data.getDataType())) {
                    data.setStartTime(TimeUtils.alignToMinute(data.getStartTime()));
                    data.setEndTime(TimeUtils.alignToMinute(data.getEndTime()));
                } else if (TimeUtils.isPointData(data.getDataType())) {
                    data.setStartTime(TimeUtils.alignPointTime(data.getStartTime()));
                    data.setEndTime(TimeUtils.alignPointTime(data.getEndTime()));
                }
            }

            // 时长校验
            if (isMicroSec) {
                // Durations are measured after alignment: in second mode, type 13 must span
                // exactly 1000 ms and every other type exactly 5000 ms.
                if (data.getDataType() == 13) {
                    if (data.getEndTime() - data.getStartTime() != 1000L) {
                        throw new HealthParamException(100004, "ILLEGAL_TIME_DURATION");
                    }
                } else {
                    if (data.getEndTime() - data.getStartTime() != 5000L) {
                        throw new HealthParamException(100004, "ILLEGAL_TIME_DURATION");
                    }
                }
            } else {
                // In the default mode, minute types must span exactly 60000 ms. Point types and
                // types 21, 13 to 17 and 501 to 503 must have equal ends, and type 19 must span at
                // least 600000 ms. Remaining types only need the non-negative span already
                // checked.
                if (TimeUtils.isMinuteGranularity(data.getDataType())) {
                    if (data.getEndTime() - data.getStartTime() != 60000L) {
                        throw new HealthParamException(100004, "ILLEGAL_TIME_DURATION");
                    }
                } else if (TimeUtils.isPointData(data.getDataType())) {
                    if (data.getEndTime() != data.getStartTime()) {
                        throw new HealthParamException(100004, "ILLEGAL_TIME_DURATION");
                    }
                } else {
                    int dataType = data.getDataType();
                    boolean isErrorDataType = dataType == 21
                            || (dataType >= 13 && dataType <= 17)
                            || (dataType >= 501 && dataType <= 503);
                    if (isErrorDataType) {
                        if (data.getEndTime() != data.getStartTime()) {
                            throw new HealthParamException(100004, "ILLEGAL_TIME_DURATION");
                        }
                    } else {
                        if (data.getDataType() == 19
                                && data.getEndTime() - data.getStartTime() < 600000L) {
                            throw new HealthParamException(100004, "ILLEGAL_TIME_DURATION");
                        }
                    }
                }
            }

            // 样本数据校验
            if (data instanceof SampleRecord) {
                // Each detail list is validated recursively, in second mode when the record's type
                // has high-frequency details. Its samples are therefore null-checked, aligned and
                // duration-checked by their own data types, and a null or empty detail list
                // throws.
                SampleRecord record = (SampleRecord) data;
                Map<Integer, List<SampleData>> detailMap = record.getDetailMap();
                for (Map.Entry<Integer, List<SampleData>> entry : detailMap.entrySet()) {
                    checkTimeRanges(entry.getValue(), TimeUtils.hasHighFrequencyDetails(data.getDataType()));
                    if (TimeUtils.hasHighFrequencyDetails(data.getDataType())) {
                        List<SampleData> detailList = entry.getValue();
                        if (detailList != null && !detailList.isEmpty()) {
                            // Sorting with SampleDataComparator reorders the record's own list in
                            // place before consecutive start times are compared.
                            detailList.sort(new SampleDataComparator());
                            long previousTime = -1L;
                            for (SampleData detailData : detailList) {
                                checkNotNull(detailData);
                                if (detailData.getStartTime() < 1388534400000L) {
                                    throw new HealthParamException(100003, "ILLEGAL_TIME");
                                }
                                // previousTime starts at -1 to mark the first sample, which only
                                // seeds the comparison. Each later sample must start exactly 1000
                                // ms (type 13) or 5000 ms (other types) after the one before it;
                                // for example, starts at t, t+5000 and t+10000 pass for a type
                                // other than 13.
                                if (previousTime == -1L) {
                                    previousTime = detailData.getStartTime();
                                    continue;
                                }
                                if (detailData.getDataType() == 13) {
                                    if (detailData.getStartTime() - previousTime != 1000L) {
                                        throw new HealthParamException(100004, "ILLEGAL_TIME_DURATION");
                                    }
                                } else {
                                    if (detailData.getDataType() != 13
                                            && detailData.getStartTime() - previousTime != 5000L) {
                                        throw new HealthParamException(100004, "ILLEGAL_TIME_DURATION");
                                    }
                                }
                                previousTime = detailData.getStartTime();
                            }
                        }
                        List<SampleData> sampleList = entry.getValue();
                        // The detail list must sit inside the record: its first sample may not
                        // start before the record, and the element StringUtils4.getFromEnd returns
                        // for offset 1 may not end after it. Like the spacing check, this
                        // containment check only runs for high-frequency types.
                        if (sampleList != null && !sampleList.isEmpty()
                                && (sampleList.get(0).getStartTime() < record.getStartTime()
                                || ((SampleData) StringUtils4.getFromEnd(sampleList, 1)).getEndTime() > record.getEndTime())) {
                            throw new HealthParamException(100003, "ILLEGAL_TIME");
                        }
                    }
                }
            }
        }
    }
}
