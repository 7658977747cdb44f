/*
 * Builds HTML previews of offer letter templates by splitting a template on braces into
 * alternating literal text and field keys, then filling in values. getOfferTemplateMap flattens
 * offer entities into a key-to-display-text map and adds validtime and sendtime from the offer
 * config. getTemplateContent walks the segments from getTemplateFields, looks each key up in the
 * field pool dictionary, and emits escaped values or red placeholders. zhSwitchEn and enSwitchZh
 * rewrite placeholders between display names and keys using the same dictionary. The remaining
 * methods load offer field and field pool records by number or by group.
 */
package kd.tsc.tsrbd.business.domain.offer.service.helper;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.html.HtmlEscapers;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.ComboProp;
import kd.bos.ext.hr.metadata.prop.MulQueryProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRInteDateTimeUtil;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.enums.PostAssignModeEnum;
import kd.tsc.tsrbd.common.utils.DateUtils;

/**
 * offer邮件字段相关工具类
 */
public class OfferFieldsHelper {

    private static Log logger =  LogFactory.getLog(OfferFieldsHelper.class);

    private static final String LEFT_SPAN = "<span>";
    private static final String RIGHT_SPAN = "</span>";
    private static final char CHAR_LEFT_BRACKETS = '{';
    private static final char CHAR_RIGHT_BRACKETS = '}';
    /**
     * Red spans mark placeholders that have no value yet (and validtime), while the plain span
     * wraps filled-in, escaped values.
     */
    private static final String LEFT_SPAN_COLOR = "<span style=\"color: red;\">";
    private static final String RIGHT_SPAN_COLOR = "</span>";

    /***
     * 预览模板内容
     * @param template 模板内容
     * @param param 业务赋值实参
     * @return 预览内容
     */
    public static String getTemplatePreviewContent(String template, Map<String, String> param) {
        List<String> paramList = getTemplateFields(template);
        final StringBuilder buffer = new StringBuilder();
        final Collection<String> values = param.values();
        for (String field : paramList) {
            // Matches against the map's values, not its keys, so a segment is wrapped only if some
            // entry maps to it; e.g. "Hi {x}" with {k=x} gives "Hi <span>{x}</span>". Every other
            // segment is appended without its braces.
            if (values.contains(field)) {
                buffer.append(LEFT_SPAN).append(CHAR_LEFT_BRACKETS).append(field).append(CHAR_RIGHT_BRACKETS).append(RIGHT_SPAN);
            } else {
                buffer.append(field);
            }
        }
        return buffer.toString();
    }

    /**
     * 获取offer 模板的map
     *
     * @param offerEntry offer数据实体
     * @return 模板字段 -》模板字段值 映射
     */
    public static Map<String, String> getOfferTemplateMap(List<DynamicObject> offerEntry) {
        // Removes nulls in place, so the caller must pass a mutable list, and the list stays
        // changed after return.
        offerEntry.removeIf(Objects::isNull);
        // When approval info is present, base offer entries are dropped so their same-named fields
        // cannot fill the map.
        if (offerEntry.stream().anyMatch(entry -> "tso_somk_offerapproveinfo".equals(entry.getDataEntityType().getName()))) {
            offerEntry.removeIf(entry -> "tso_somk_offerbase".equals(entry.getDataEntityType().getName()));
        }
        Map<String, String> resultMap = Maps.newHashMapWithExpectedSize(16);
        for (DynamicObject dy : offerEntry) {
            if (null == dy) {
                continue;
            }
            // Every property of every remaining entry becomes a map key; keys written with put are
            // overwritten by later entries, while text and number fields use putIfAbsent and keep
            // the first value seen.
            DataEntityPropertyCollection properties = dy.getDynamicObjectType().getProperties();
            Iterator<IDataEntityProperty> iter = properties.iterator();
            while (iter.hasNext()) {
                IDataEntityProperty property = iter.next();
                String name = property.getName();
                Object prop = dy.get(name);

                // 如果为空，直接跳过
                if (Objects.isNull(prop)) {
                    continue;
                }
                // 如果为匹配值下拉
                if (property instanceof ComboProp) {
                    // Stores the combo item's display name for the stored value; if no item
                    // matches, the field gets no entry.
                    List<ValueMapItem> comboItems = ((ComboProp) property).getComboItems();
                    if (Objects.isNull(comboItems)) {
                        continue;
                    }
                    for (ValueMapItem comboItem : comboItems) {
                        if (HRStringUtils.equals(prop.toString(), comboItem.getValue())) {
                            // 获取匹配值下拉的显示内容
                            String value = comboItem.getName().getLocaleValue();
                            resultMap.put(name, value);
                            break;
                        }
                    }
                } else if (property instanceof MulQueryProp) {
                    MulBasedataDynamicObjectCollection mulBaseData = (MulBasedataDynamicObjectCollection) dy.get(name);
                    // Joins the name of each selected base data item with ", "; an empty selection
                    // yields an empty string.
                    String mulBaseNames = mulBaseData.stream().map(dynamicObject -> dynamicObject.getString("fbasedataid.name")).collect(Collectors.joining(", "));
                    resultMap.put(name, mulBaseNames);
                } else if (prop instanceof OrmLocaleValue) {// 文本
                    OrmLocaleValue localeValue = (OrmLocaleValue) prop;
                    String value = localeValue.getLocaleValue();
                    resultMap.putIfAbsent(name, value);
                } else if (prop instanceof Number) {// 数值类型
                    Number num = (Number) prop;
                    // Uses the default locale's grouping with no fraction limit, so 0.12345 stays
                    // "0.12345" instead of being cut to the default three digits "0.123".
                    NumberFormat numFormat = NumberFormat.getNumberInstance();
                    numFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
                    resultMap.putIfAbsent(name, numFormat.format(num));
                } else if (prop instanceof DynamicObject) {// 基础资料
                    DynamicObject temDy = (DynamicObject) prop;

                    String fields = HRDynamicObjectUtils.getQueryFields(temDy);
                    // Padding with commas makes the check match a whole field name: "id,name"
                    // becomes ",id,name," and matches, while "fullname" does not; referenced
                    // objects loaded without name add no entry.
                    fields = "," + fields + ",";

                    if (fields.contains(",name,")) {
                        resultMap.put(name, temDy.getString("name"));
                    }
                } else if (prop instanceof Date) { // 日期类型
                    Date temDate = (Date) prop;

                    // lastreplytime always uses the tso_offerletter format for that field; other
                    // dates use their own bill entity's format, or plain yyyy-MM-dd for non-bill
                    // entities.
                    if ("lastreplytime".equals(name)) {
                        // 应答截止时间特殊处理
                        resultMap.put(name, HRInteDateTimeUtil.formatDate("tso_offerletter", name, temDate));
                    } else if (dy.getDataEntityType() instanceof BillEntityType) {
                        resultMap.put(name, HRInteDateTimeUtil.formatDate(dy.getDataEntityType().getName(), name, temDate));
                    } else {
                        resultMap.put(name, HRDateTimeUtils.format(temDate, "yyyy-MM-dd"));
                    }

                } else {
                    resultMap.put(name, prop.toString());
                }
            }
        }
        // 查询offer相关配置
        HRBaseServiceHelper dataHelper = new HRBaseServiceHelper("tsrbd_businessconfigdata");
        // Loads the tsrbd_offerconfig record, whose data column holds JSON with a validday count.
        DynamicObject offerConfig = dataHelper.queryOne("data", new QFilter("number", "=", "tsrbd_offerconfig"));
        JSONObject data = JSONObject.parseObject(offerConfig.getString("data"));
        // offer有效天数
        int validDay = Integer.parseInt(data.getString("validday"));
        // These two keys are written last, so they replace any same-named entity fields; validtime
        // is now plus validDay days, and sendtime is now.
        resultMap.put("validtime", HRInteDateTimeUtil.formatDate("tso_offerletter", "validtime", DateUtils.afterNowDateTime(validDay)));
        resultMap.put("sendtime", HRInteDateTimeUtil.formatDate("tso_offerletter", "sendtime", new Date()));

        return resultMap;
    }

    /***
     *
     * @param template 模板内容
     * @param param 业务数据
     * @param isShowEmptyFields 是否隐藏未填字段
     * @return 处理后offer内容预览
     */
    public static String getTemplateContent(String template, Map<String, String> param, Boolean isShowEmptyFields) {
        List<String> paramList = getTemplateFields(template);
        //获取主词典英文对照
        Map<String, String> poolMap = Maps.newHashMapWithExpectedSize(16);
        // Loads the dictionary set requested with "0"; its keys are template field keys and its
        // values are the names shown in empty placeholders.
        FieldPoolHelper.getFieldKeyMappingName(poolMap, "0");
        // 结果集拼接
        final StringBuilder buffer = new StringBuilder();
        // If no segment is a dictionary key, the template is returned unchanged with its braces;
        // when the dictionary or segment list is empty, this shortcut is skipped and the loop
        // below runs.
        if (!HRCollUtil.isEmpty(poolMap.keySet()) && !HRCollUtil.isEmpty(paramList)) {
            HashSet<String> paramSet = new HashSet<>(paramList);
            paramSet.retainAll(poolMap.keySet());
            if (HRCollUtil.isEmpty(paramSet)) {
                return template;
            }
        }
        for (String tmpField : paramList) {
            String defaultValue = poolMap.getOrDefault(tmpField, null);
            // validtime always becomes a red {validtime} placeholder, even when param holds a
            // value for it.
            if ("validtime".equals(tmpField)) {
                buffer.append(addCharForValue(tmpField));
                continue;
            }
            // Segments not in the dictionary, including all literal text, are copied as they are,
            // without braces.
            if (HRStringUtils.isEmpty(defaultValue)) {
                buffer.append(tmpField);
                continue;
            }
            String fieldName = tmpField;
            //判断是否是岗位属于哪个类型
            if ("peposition".equals(fieldName)) {
                // peposition is resolved to the concrete post field chosen by the postassignmode
                // value in param before the value lookup.
                fieldName = PostAssignModeEnum.getPostFieldForId(param.get("postassignmode"));
            }
            String bizValue = param.get(fieldName);
            if (HRStringUtils.isNotEmpty(bizValue)) {
                buffer.append(addSpanForValue(bizValue));
            } else {
                // isShowEmptyFields must be non-null because it is unboxed here; when false, an
                // empty value becomes a red placeholder showing the dictionary name, and when
                // true, the field is left out.
                if (!isShowEmptyFields) {
                    buffer.append(addCharForValue(defaultValue));
                }
            }
        }
        return buffer.toString();
    }


    /***
     * 根据字段属性 查询模板字段
     * @param numbers 实体属性
     * @return 记录
     */
    public static DynamicObject[] getFieldPoolByMsgFieldNumber(List<String> numbers) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("tsrbd_offerfield");
        // Runs two queries: first the tsrbd_offerfield records with the given numbers, then the
        // field pool records they reference through fieldpool.
        DynamicObject[] dys = serviceHelper.loadDynamicObjectArray(new QFilter[]{getNumberFilter(numbers)});
        List<String> poolNumbers = Arrays.stream(dys).map(dy -> dy.getDynamicObject("fieldpool").getString("number")).collect(Collectors.toList());
        return getFieldPoolByNumberList(poolNumbers);
    }

    /**
     * 根据number 查询主词典
     *
     * @param numbers 实体
     * @return 记录数组
     */

    public static DynamicObject[] getFieldPoolByNumberList(List<String> numbers) {
        HRBaseServiceHelper poolHelper = new HRBaseServiceHelper("tsrbd_fieldpool");
        return poolHelper.loadDynamicObjectArray(new QFilter[]{getNumberFilter(numbers)});
    }

    /***
     * 字段主词典的中文转英文
     * @param content 转换内容
     * @return 转换英文内容
     */
    public static String zhSwitchEn(String content) {
        Map<String, String> poolMap = Maps.newHashMapWithExpectedSize(16);
        // Both the "0" and "1" dictionary sets are merged into one map; a key present in both
        // keeps the name from the "1" set.
        FieldPoolHelper.getFieldKeyMappingName(poolMap, "0");
        FieldPoolHelper.getFieldKeyMappingName(poolMap, "1");
        for (Map.Entry<String, String> entry : poolMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Only red-span placeholders are rewritten: the red span around {name} becomes the
            // same span around {key}, while plain text and filled values are left as they are.
            content = content.replace(addCharForValue(value), addCharForValue(key));

        }
        return content;
    }

    /***
     * 字段主词典的中文转英文
     * @param poolMap 字段映射
     * @param content 转换内容
     * @return 转换英文内容
     */
    public static String zhSwitchEn(Map<String, String> poolMap, String content) {
        for (Map.Entry<String, String> entry : poolMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Unlike the single-argument form, this rewrites bare {name} text to {key} using the
            // supplied map, without matching any span.
            content = content.replace(addFieldForValue(value), addFieldForValue(key));

        }
        return content;
    }

    /***
     * 字段主词典的英文转中文
     * @param content 转换内容
     * @return 转换中文内容
     */
    public static String enSwitchZh(String content) {
        // Keys are matched with their braces, so {name} never touches {name_en}, {fullname},
        // markup or plain words; the reverse key order is kept but no longer matters.
        Map<String, String> poolMap = new TreeMap<>(Comparator.reverseOrder());
        FieldPoolHelper.getFieldKeyMappingName(poolMap, "0");
        for (Map.Entry<String, String> entry : poolMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Rewrites each braced {key} to {name}, inside a red span or not.
            content = content.replace(addFieldForValue(key), addFieldForValue(value));

        }
        return content;
    }

    /**
     * 根据实体上的number查询query过滤
     *
     * @param numbers 字段实体
     * @return query过滤
     */
    private static QFilter getNumberFilter(List<String> numbers) {
        return new QFilter("number", "in", numbers);
    }

    /***
     * 获取片段中的匹配模板字段
     * @param template 模板
     * @return 匹配片段
     */
    public static List<String> getTemplateFields(String template) {
        // Splitting on { and then on } yields literal text and field keys in order, with the
        // braces removed: "Dear {name}, hi" gives ["Dear ", "name", ", hi"]. An empty template
        // gives one empty segment.
        Iterable<String> split = Splitter.on(CHAR_LEFT_BRACKETS).split(template);
        List<String> paramList = Lists.newArrayListWithExpectedSize(16);
        for (String str : split) {
            Iterable<String> split1 = Splitter.on(CHAR_RIGHT_BRACKETS).split(str);
            for (String field : split1) {
                paramList.add(field);
            }
        }
        return paramList;
    }

    /***
     * 用红色span包装{字段名}
     * @param bizValue 字段名
     * @return 字段包装
     */
    private static String addCharForValue(String bizValue) {

        return LEFT_SPAN_COLOR + CHAR_LEFT_BRACKETS + bizValue + CHAR_RIGHT_BRACKETS + RIGHT_SPAN_COLOR;
    }

    private static String addFieldForValue(String bizValue) {

        return CHAR_LEFT_BRACKETS + bizValue + CHAR_RIGHT_BRACKETS;
    }

    /***
     * 用span包装字段值
     * @param bizValue 字段值
     * @return 字段包装
     */
    private static String addSpanForValue(String bizValue) {

        // Escapes HTML so a value like A&B is shown as A&amp;B and cannot add markup.
        return LEFT_SPAN + HtmlEscapers.htmlEscaper().escape(bizValue) + RIGHT_SPAN;
    }

    /**
     * 根据分组查询offer字段
     *
     * @param groupId 分组id
     * @return offer字段记录
     */
    public static DynamicObject[] getFieldpoolsByGroup(Long groupId) {
        HRBaseServiceHelper msgFieldHelper = new HRBaseServiceHelper("tsrbd_offerfield");
        // Selects only the enable property of tsrbd_offerfield records in the given group.
        return msgFieldHelper.query("enable", new QFilter("group", "=", groupId).toArray());
    }

    /***
     * 如果是一个变量 前端用{字段名}拼接
     * @param buffer stringBuild对象
     * @param bizValue 变量值
     * @param defaultValue 默认值
     */
    private static void getViewShowFieldCss(StringBuilder buffer, String bizValue, String defaultValue) {
        // An empty value shows {defaultValue} in a plain span; otherwise the escaped value is
        // shown.
        if (HRStringUtils.isEmpty(bizValue)) {
            buffer.append(LEFT_SPAN).append(CHAR_LEFT_BRACKETS).append(defaultValue).append(CHAR_RIGHT_BRACKETS).append(RIGHT_SPAN);
        } else {
            buffer.append(LEFT_SPAN).append(HtmlEscapers.htmlEscaper().escape(bizValue)).append(RIGHT_SPAN);
        }
    }

}
