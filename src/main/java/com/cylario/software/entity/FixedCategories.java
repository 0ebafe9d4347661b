package com.cylario.software.entity;

/**
 * A fixed category; fixed_page_layout 1 means its page is built from decoration modules.
 */
public class FixedCategories {
    private int id;
    /**
     * Any value other than 1, including 0 when never set, means the page is not built from
     * decoration modules.
     */
    private int fixed_page_layout;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFixed_page_layout() {
        return fixed_page_layout;
    }

    public void setFixed_page_layout(int fixed_page_layout) {
        this.fixed_page_layout = fixed_page_layout;
    }
}
