/*
 * Holds an order as a header, loose product lines and batches of lines, and folds these into one
 * merged product list. groupProducts pulls group header lines (category 2) and their child lines
 * (category 3) out of a list into OrderGroup objects, summing repeated groups. mergeInto runs it
 * on copies of this order's lines and of each batch, adds the plain lines into a target under a
 * comparator chosen by sortType, and then appends the surviving groups. calculateTaxAmount takes
 * the tax back out of tax-inclusive amounts.
 */
package com.ixsalia.order.entity;

import androidx.annotation.NonNull;

import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.emptyorder.EmptyOrderEntity;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

public abstract class OrderEntity {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {
    }

    /**
     * One static EmptyOrderEntity shared by every caller, so a change to its fields is seen
     * everywhere it is used.
     */
    public static OrderEntity NONE = new EmptyOrderEntity();
    public OrderHeader header = new OrderHeader();

    /**
     * groupProducts strips group lines from whatever list it is given, so mergeInto hands it
     * copies and this list keeps its lines.
     */
    @NonNull
    public ArrayList<OrderProduct> products = new ArrayList<>();
    @NonNull
    public ArrayList<OrderBatch> packages = new ArrayList<>();

    /**
     * 把多个商品合并起来
     */
    public static ArrayList<OrderGroup> groupProducts(ArrayList<OrderProduct> products) {
        // Walks the list once and keeps one open group in groupName, groupProducts and
        // orderStatus. The list is changed in place: header and child lines are removed and plain
        // lines stay, while each group holds copies made with the OrderProduct copy constructor.
        ArrayList<OrderGroup> orderGroups = new ArrayList<>();
        OrderGroup group = null;
        String groupName = null;
        ArrayList<OrderProduct> groupProducts = null;
        int orderStatus = 0;
        Iterator<OrderProduct> iterator = products.iterator();
        while (iterator.hasNext()) {
            OrderProduct product = iterator.next();
            // A header line closes any open group and opens a new one named after the header,
            // taking the header's orderStatus; the header copy becomes the group's first line.
            if (product.category == 2) {//Header
                if (groupName != null) {
                    group = new OrderGroup(groupName, groupProducts, orderStatus);
                    // When an equal group was already collected, its lines absorb this group's qty
                    // and amounts position by position, so two identical groups of qty 1 give one
                    // group with qty 2 on every line. The new group must have at least as many
                    // lines as the found one, or get(i) throws.
                    OrderGroup findEqualGroup = CollectionUtils.findEqual(orderGroups, group, OrderGroup.comparator);
                    if (findEqualGroup != null) {
                        for (int i = 0; i < findEqualGroup.getProducts().size(); i++) {
                            OrderProduct old = findEqualGroup.getProducts().get(i);
                            OrderProduct na = groupProducts.get(i);
                            old.qty += na.qty;
                            old.amountOfAddPrice += na.amountOfAddPrice;
                            old.amountOfNoTax += na.amountOfNoTax;
                        }
                    } else {
                        orderGroups.add(group);
                    }
                }

                groupName = product.name;
                orderStatus = product.orderStatus;
                groupProducts = new ArrayList<>();
                groupProducts.add(new OrderProduct(product));

                iterator.remove();
            } else if (product.category == 3) {//Children
                // A child line with no open group, whether at the start or just after a plain
                // line, stops the walk with a NullPointerException that includes the product list.
                if (groupProducts == null) {
                    throw new NullPointerException("没有套餐Header, 单据状态有误:" + products);
                }
                groupProducts.add(new OrderProduct(product));
                iterator.remove();
            } else {
                // A plain line closes the open group in the same way, then sets groupProducts to
                // null so that a stray child line after it throws; the plain line itself stays in
                // the list.
                if (groupName != null) {
                    group = new OrderGroup(groupName, groupProducts, orderStatus);
                    OrderGroup findEqualGroup = CollectionUtils.findEqual(orderGroups, group, OrderGroup.comparator);
                    if (findEqualGroup != null) {
                        for (int i = 0; i < findEqualGroup.getProducts().size(); i++) {
                            OrderProduct old = findEqualGroup.getProducts().get(i);
                            OrderProduct na = groupProducts.get(i);
                            old.qty += na.qty;
                            old.amountOfAddPrice += na.amountOfAddPrice;
                            old.amountOfNoTax += na.amountOfNoTax;
                        }

                    } else {
                        orderGroups.add(group);
                    }
                    groupProducts = null;
                }
                groupName = null;
            }
        }

        // A group still open when the list ends is closed here, because no later line would close
        // it.
        if (groupName != null) {
            group = new OrderGroup(groupName, groupProducts, orderStatus);
            OrderGroup findEqualGroup = CollectionUtils.findEqual(orderGroups, group, OrderGroup.comparator);
            if (findEqualGroup != null) {
                for (int i = 0; i < findEqualGroup.getProducts().size(); i++) {
                    OrderProduct old = findEqualGroup.getProducts().get(i);
                    OrderProduct na = groupProducts.get(i);
                    old.qty += na.qty;
                    old.amountOfAddPrice += na.amountOfAddPrice;
                    old.amountOfNoTax += na.amountOfNoTax;
                }
            } else {
                orderGroups.add(group);
            }
        }

        return orderGroups;
    }

    /**
     * For each product, takes the tax contained in qty times price, where every type-1 tax adds
     * its value as a percentage to the rate. Example: qty 2, price 55 and one type-1 tax of 10
     * give amount 110 and tax 110 - 110 / 1.1 = 10. A product with no type-1 tax adds 0, and an
     * empty collection returns 0.
     */
    public static double calculateTaxAmount(Collection<OrderProduct> products) {
        double taxAmount = 0;
        for (OrderProduct product : products) {
            double amount = product.qty * product.price;
            double ratio = 0;
            for (TaxEntity t : product.taxList) {
                if (t.getnType() == 1) {
                    ratio += t.getfValue();
                } else if (t.getnType() == 0) {
                    t.getfValue();
                }
            }
            taxAmount += amount - amount / (1 + ratio / 100);
        }
        return taxAmount;
    }

    /**
     * sortType 1 also requires equal orderStatus when matching products; 0 and any other value use
     * the match on name, price, pack flag, modifier and promotion.
     */
    public Comparator<OrderProduct> getProductComparator(int sortType) {
        switch (sortType) {
            case 1:
                return productStatusComparator;
            case 0:
            default:
                return productComparator;
        }
    }

    public Comparator<OrderGroup> getGroupComparator(int sortType) {
        switch (sortType) {
            case 1:
                return OrderGroup.secondaryComparator;
            case 0:
            default:
                return OrderGroup.comparator;
        }
    }

    /**
     * 把当前流水的商品和套餐合并到传入的流水中并返回
     */
    protected <T extends OrderEntity> T mergeInto(int sortType, T product) {
        // The target's header is replaced with a copy of this header. This order's lines and then
        // each batch's lines are folded into the target's products, and groups from all of them
        // are pooled in nowGroupProducts and appended at the end.
        product.header = new OrderHeader(this.header);
        // After groupProducts returns, copyProductList holds only plain lines and this.products is
        // untouched.
        ArrayList<OrderProduct> copyProductList = new ArrayList<>(this.products);
        ArrayList<OrderGroup> nowGroupProducts = groupProducts(copyProductList);
        for (OrderProduct nowProduct : copyProductList) {
            // A plain line that matches one already in the target adds its qty and amounts to it,
            // and the match is dropped if the qty then nets to zero, as 2 plus -2 does. An
            // unmatched line is added as a copy.
            OrderProduct findEqualProduct = CollectionUtils.findEqual(product.products, nowProduct, getProductComparator(sortType));
            if (findEqualProduct != null) {
                findEqualProduct.qty += nowProduct.qty;
                findEqualProduct.amountOfAddPrice += nowProduct.amountOfAddPrice;
                findEqualProduct.amountOfNoTax += nowProduct.amountOfNoTax;

                // Zero is tested to 6 decimal places here and for package lines below.
                if (NumberFormatUtil.isEqualAtScale(findEqualProduct.qty, 0d, 6)) {
                    product.products.remove(findEqualProduct);
                }
            } else {
                product.products.add(new OrderProduct(nowProduct));
            }
        }
        for (OrderBatch nowBatch : this.packages) {
            // Each batch goes through the same steps on its own copy, but its groups are matched
            // against the pool built from this order and from earlier batches.
            ArrayList<OrderProduct> nowBatchProducts = new ArrayList<>(nowBatch.products);
            ArrayList<OrderGroup> nowBatchGroupProducts = groupProducts(nowBatchProducts);
            for (OrderProduct nowProduct : nowBatchProducts) {
                OrderProduct findEqualProduct = CollectionUtils.findEqual(product.products, nowProduct, getProductComparator(sortType));
                if (findEqualProduct != null) {
                    findEqualProduct.qty += nowProduct.qty;
                    findEqualProduct.amountOfAddPrice += nowProduct.amountOfAddPrice;
                    findEqualProduct.amountOfNoTax += nowProduct.amountOfNoTax;

                    if (NumberFormatUtil.isEqualAtScale(findEqualProduct.qty, 0d, 6)) {
                        product.products.remove(findEqualProduct);
                    }
                } else {
                    product.products.add(new OrderProduct(nowProduct));
                }
            }
            for (OrderGroup nowBatchGroup : nowBatchGroupProducts) {
                OrderGroup findEqualGroup = CollectionUtils.findEqual(nowGroupProducts, nowBatchGroup, getGroupComparator(sortType));
                if (findEqualGroup != null) {
                    for (int ii = 0; ii < findEqualGroup.getProducts().size(); ii++) {
                        OrderProduct old = findEqualGroup.getProducts().get(ii);
                        OrderProduct na = nowBatchGroup.getProducts().get(ii);
                        // Matched groups must list the same product names in the same order; a
                        // difference at any position throws IllegalStateException.
                        if (!old.name.equals(na.name)) {
                            throw new IllegalStateException("套餐商品不对应");
                        }
                        old.qty += na.qty;
                        old.amountOfAddPrice += na.amountOfAddPrice;
                        old.amountOfNoTax += na.amountOfNoTax;
                    }
                } else {
                    // An unmatched batch group joins the pool, so a later batch can merge into it.
                    nowGroupProducts.add(nowBatchGroup);
                }
            }
        }

        // A group is left out when ToastUtil.isZero reports its header line's qty as zero, for
        // example after adding 1 and -1. Lines of kept groups are appended directly, without
        // copying.
        for (OrderGroup group : nowGroupProducts) {
            if (!ToastUtil.isZero(group.getProducts().get(0).qty)) {
                product.products.addAll(group.getProducts());
            }
        }
        return product;
    }

    /**
     * 流水的合并方法
     */
    public abstract <T extends OrderEntity> T merge();

    /**
     * Returns a new list with the loose lines first and then each batch's lines in batch order;
     * the OrderProduct objects are shared with this order.
     */
    public ArrayList<OrderProduct> getAllProducts() {
        ArrayList<OrderProduct> ret = new ArrayList<>();
        ret.addAll(products);
        for (OrderBatch b : packages) {
            ret.addAll(b.products);
        }
        return ret;
    }

    private static Comparator<OrderProduct> productComparator = new ProductComparator();
    private static Comparator<OrderProduct> productStatusComparator = new ProductStatusComparator();
}
