/*
 * Stand-in for the host platform's stored multilingual field value.
 */
package kd.bos.dataentity.entity;

public class OrmLocaleValue extends LocaleString {

    public OrmLocaleValue(String text) {
        super(text);
    }
}
