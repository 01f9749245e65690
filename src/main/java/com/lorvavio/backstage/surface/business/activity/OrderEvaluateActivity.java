/*
 * Builds the launch intent for the buyer evaluation screen from an order id, a type and a product
 * list. The product list is flattened into two comma-joined strings of names and prices.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.surface.exhibition.activity.OrderEvaluationActivity;

import java.util.List;

/**
 * Evaluating the buyer of a shop order, opened with the order's product list: the evaluation
 * screen of the exhibition hall (OrderEvaluationActivity, type-aware) fed with the products'
 * names and prices.
 */
public class OrderEvaluateActivity extends OrderEvaluationActivity {

    /**
     * For example, products A at 10 and B at 20 give name "A，B" and price "10，20". A null or empty
     * list gives two empty strings. The full-width comma goes before every item except the first,
     * so the nth name and the nth price stay at the same position.
     */
    public static Intent createIntent(Context context, long oid, List<Product> products, int type) {
        StringBuilder name = new StringBuilder();
        StringBuilder price = new StringBuilder();
        if (products != null) {
            for (Product product : products) {
                // The check looks only at name, so the price separators always follow the name
                // separators.
                if (name.length() > 0) {
                    name.append('，');
                    price.append('，');
                }
                name.append(product.vproductname);
                price.append(product.nrealprice);
            }
        }
        return new Intent(context, OrderEvaluateActivity.class).putExtra("oid", oid)
                .putExtra("name", name.toString()).putExtra("price", price.toString()).putExtra("type", type);
    }

    /**
     * Starts the screen from the given context, using the intent that createIntent builds from the
     * same arguments.
     */
    public static void startCustomActivity(Context context, long oid, List<Product> products, int type) {
        context.startActivity(createIntent(context, oid, products, type));
    }
}
