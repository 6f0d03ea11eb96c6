/*
 * Carries one calculation between DataBaseHandler and the history screens. get_calculation builds
 * one per row with the full constructor. The screens then change the name and status through the
 * setters before the list goes back to update_history or delete_selected_record, which act only on
 * entries whose status is "0".
 */
package Bean;

/**
 * One saved calculation, one row of calculator_history. Every field is the text stored in its
 * column; status is "0" for an entry marked for delete or edit and "1" for an unmarked one.
 */
public class Bean_Discount {
    /**
     * All values stay as strings, so a price saved as "100.50" reads back unchanged, with no
     * number formatting applied.
     */
    private String id, name, price, discount, tax, total, status, date, time;

    public Bean_Discount() {
    }

    /**
     * The order matches insert_calculation_data's order, with the id added first.
     */
    public Bean_Discount(String id, String name, String price, String discount, String tax, String total, String status, String date, String time) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.discount = discount;
        this.tax = tax;
        this.total = total;
        this.status = status;
        this.date = date;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Setting "0" marks this entry, so the next update or delete acts on it.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
