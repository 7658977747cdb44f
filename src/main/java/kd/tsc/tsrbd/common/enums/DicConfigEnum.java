/*
 * Dictionary configuration entries; each key is the number of its tsrbd_cfgparam row, whose value
 * column holds the setting.
 */
package kd.tsc.tsrbd.common.enums;

public enum DicConfigEnum {

    /**
     * INTERVIEW_AI is read back as a long, and a stored value such as 1234567890123 is beyond the
     * int range.
     */
    INTERVIEW_AI("interview_ai"),
    LIGHT_CONCERN_LABEL("light_concern_label"),
    LIGHT_CONCERN("light_concern"),
    EMP_FEATURE("emp_feature"),
    POSITION_FEATURE("position_feature"),
    POSITION_JD_TASK("position_jd_task"),
    /**
     * TOP_K is parsed as an int and SIMILARITY as a float, so a stored "5.0" is an error for
     * TOP_K; a missing or unparsable value gives 0.
     */
    TOP_K("top_k"),
    SIMILARITY("similarity"),
    SKILL("skill"),
    LANGUAGE("language"),
    EXPERIENCE("experience"),
    MAJOR("major"),
    /**
     * The reranker flag is read as a boolean that is false with no row, and the model as a string
     * that is empty with no row.
     */
    TSIRM_RERANKER_ENABLE("tsirm_reranker_enable"),
    TSIRM_RELEVANCE_SCORE("tsirm_relevance_score"),
    TSIRM_RERANKER_MODEL("tsirm_reranker_model"),
    /**
     * The four match bounds are parsed as BigDecimal from the stored text, keeping its scale
     * ("0.80" stays scale 2); a missing or bad value gives BigDecimal.ZERO.
     */
    PERFECT_MATCH_LEFT_CLOSED_VALUE("perfect_match_left_closed_value"),
    PERFECT_MATCH_RIGHT_OPEN_VALUE("perfect_match_right_open_value"),
    RELATIVE_MATCH_LEFT_CLOSED_VALUE("relative_match_left_closed_value"),
    RELATIVE_MATCH_RIGHT_OPEN_VALUE("relative_match_right_open_value"),
    HAVE_CHANCE("have_chance");

    private final String key;

    DicConfigEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
