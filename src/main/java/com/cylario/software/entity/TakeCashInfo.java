/*
 * Plain holder for one withdrawal record: four fields with getters and setters and no checks.
 */
package com.cylario.software.entity;

/**
 * A withdrawal record: the amount taken out, its state and when it was asked for.
 */
public class TakeCashInfo {
    private int id;
    /**
     * A String, so it keeps exactly the text it was set with; any sum or comparison needs parsing
     * first.
     */
    private String amount;
    private String status_name;
    /**
     * Also a String; nothing here parses it as a time.
     */
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
