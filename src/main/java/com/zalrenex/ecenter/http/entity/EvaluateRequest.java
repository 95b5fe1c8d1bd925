/*
 * Carries an evaluation of one order on top of BaseRequest: order_id, account_id, the text
 * com_text, three star values and evaluate_stauts. The accessors store and return the values
 * unchanged, with no checks.
 */
package com.zalrenex.ecenter.http.entity;

public class EvaluateRequest extends BaseRequest {
    private String order_id;
    private String com_text;
    /**
     * The three star values com_star, com_star_serve and com_star_match are String, so no numeric
     * range is enforced here; a value such as "7" or "abc" passes through as given.
     */
    private String com_star;
    private String com_star_serve;
    private String com_star_match;
    private String account_id;
    /**
     * The accessors repeat this field name exactly, getEvaluate_stauts and setEvaluate_stauts, so
     * renaming the field leaves them as they are unless they are renamed too.
     */
    private String evaluate_stauts;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getCom_text() {
        return com_text;
    }

    public void setCom_text(String com_text) {
        this.com_text = com_text;
    }

    public String getCom_star() {
        return com_star;
    }

    public void setCom_star(String com_star) {
        this.com_star = com_star;
    }

    public String getCom_star_serve() {
        return com_star_serve;
    }

    public void setCom_star_serve(String com_star_serve) {
        this.com_star_serve = com_star_serve;
    }

    public String getCom_star_match() {
        return com_star_match;
    }

    public void setCom_star_match(String com_star_match) {
        this.com_star_match = com_star_match;
    }

    public String getEvaluate_stauts() {
        return evaluate_stauts;
    }

    public void setEvaluate_stauts(String evaluate_stauts) {
        this.evaluate_stauts = evaluate_stauts;
    }
}
