/*
 * STAND-IN (part of the server replacement, see ApiServer): the shopping API. A small catalogue
 * from shop.json (categories, products with variants, filters, brands, states, cities, pincode
 * areas); each user's cart, orders and addresses kept in memory; every answer computed from the
 * request.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

class ShopApi {
    static final int ORDERS_PAGE = 10;
    static final JsonObject shop = ApiServer.load("shop.json");
    static final Map<String, JsonArray> carts = new HashMap<>();
    static final Map<String, JsonArray> orders = new HashMap<>();
    static int nextId = 1000;

    static void register(ApiServer s) {
        on(s, "GetShoppingMenu", (r, u) -> {
            JsonObject o = ok("Menu");
            JsonArray menu = shop.getAsJsonArray("categories").deepCopy();
            for (JsonElement c : menu)
                for (JsonElement l1 : c.getAsJsonObject().getAsJsonArray("menuLevel1")) {
                    l1.getAsJsonObject().add("categoryID", c.getAsJsonObject().get("categoryID"));
                    for (JsonElement l2 : l1.getAsJsonObject().getAsJsonArray("menuLevel2")) {
                        l2.getAsJsonObject().add("categoryID", c.getAsJsonObject().get("categoryID"));
                        l2.getAsJsonObject().add("subCategoryID", l1.getAsJsonObject().get("subCategoryID"));
                    }
                }
            o.add("getShoppingMenu", menu);
            return o;
        });
        on(s, "GetTrendingProducts", (r, u) -> flagged("trending"));
        on(s, "GetNewArrivalProducts", (r, u) -> flagged("newArrival"));
        on(s, "GetProducts", (r, u) -> products(r));
        on(s, "AllAvailableFilter", (r, u) -> filters(r));
        on(s, "ProductDescription", (r, u) -> description(r));
        on(s, "ProductDescriptionOnChnageFilter", (r, u) -> description(r));
        on(s, "AddToCart", (r, u) -> addToCart(r, u));
        on(s, "CartDetail", (r, u) -> cartDetail(u));
        on(s, "ChangeQuantity", (r, u) -> {
            JsonObject line = cartLine(u, num(r, "cartId"));
            if (line == null) return ApiServer.status(-1, "This item is not in your cart");
            String wrong = stockCheck(line, num(r, "quantity"));
            if (wrong != null) return ApiServer.status(-1, wrong);
            line.addProperty("quantity", num(r, "quantity"));
            return ok("Quantity changed");
        });
        on(s, "RemoveFromCart", (r, u) -> {
            JsonObject line = cartLine(u, num(r, "cartId"));
            if (line == null) return ApiServer.status(-1, "This item is not in your cart");
            cart(u).remove(line);
            return ok("Removed from cart");
        });
        on(s, "PlaceOrder", (r, u) -> placeOrder(r, u));
        on(s, "GetOrders", (r, u) -> {
            JsonArray all = orders.getOrDefault(id(u), new JsonArray());
            JsonArray page = new JsonArray();
            int from = (Math.max(num(r, "id"), 1) - 1) * ORDERS_PAGE;
            for (int i = all.size() - 1 - from; i >= 0 && page.size() < ORDERS_PAGE; i--) page.add(all.get(i));
            JsonObject o = ok("Orders");
            o.add("orders", page);
            return o;
        });
        on(s, "Orderdetail", (r, u) -> {
            for (JsonElement e : orders.getOrDefault(id(u), new JsonArray()))
                if (e.getAsJsonObject().get("orderId").getAsInt() == num(r, "id")) {
                    JsonObject o = ok("Order");
                    o.add("order", e);
                    return o;
                }
            return ApiServer.status(-1, "Order not found");
        });
        on(s, "GetShippingAddresses", (r, u) -> {
            JsonObject o = ok("Addresses");
            o.add("addresses", addresses(u));
            return o;
        });
        on(s, "GetStates", (r, u) -> {
            JsonArray states = new JsonArray();
            for (JsonElement st : shop.getAsJsonArray("states")) states.add(nameId(st.getAsJsonObject()));
            JsonObject o = ok("States");
            o.add("states", states);
            return o;
        });
        on(s, "GetCities", (r, u) -> {
            JsonObject state = byId(shop.getAsJsonArray("states"), "id", num(r, "stateId"));
            if (state == null) return ApiServer.status(-1, "Unknown state");
            JsonArray cities = new JsonArray();
            for (JsonElement c : state.getAsJsonArray("cities")) cities.add(nameId(c.getAsJsonObject()));
            JsonObject o = ok("Cities");
            o.add("cities", cities);
            return o;
        });
        on(s, "AddShippingAddress", (r, u) -> addAddress(r, u));
        on(s, "GetAreabyPincodeRequest", (r, u) -> {
            JsonObject o = ok("Areas");
            JsonElement areas = shop.getAsJsonObject("pincodes").get(String.valueOf(r.str("pincode")));
            o.add("areas", areas == null ? new JsonArray() : areas);
            return o;
        });
    }

    /** Registers Shopping/name: an old app version is told to update, an unknown session to log in again. */
    static void on(ApiServer s, String name, BiFunction<ApiServer.Request, JsonObject, JsonObject> handler) {
        s.on("Shopping/" + name, r -> {
            if (!versionValid(r.str("version"))) {
                JsonObject o = ApiServer.status(-1, "Please update the app");
                o.addProperty("isVersionValid", false);
                return o;
            }
            JsonObject u = s.user(r);
            JsonObject o = u == null ? ApiServer.sessionExpired() : handler.apply(r, u);
            o.addProperty("isVersionValid", true);
            return o;
        });
    }

    static boolean versionValid(String version) {
        if (version == null) return false;
        String[] have = version.split("\\."), min = shop.get("minVersion").getAsString().split("\\.");
        try {
            for (int i = 0; i < Math.max(have.length, min.length); i++) {
                int a = i < have.length ? Integer.parseInt(have[i]) : 0, b = i < min.length ? Integer.parseInt(min[i]) : 0;
                if (a != b) return a > b;
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static JsonObject ok(String msg) {
        return ApiServer.status(1, msg);
    }

    static String id(JsonObject user) {
        return user.get("userID").getAsString();
    }

    static int num(ApiServer.Request r, String key) {
        String v = r.str(key);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    static JsonObject byId(JsonArray list, String key, int id) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    static JsonObject nameId(JsonObject o) {
        JsonObject n = new JsonObject();
        n.add("id", o.get("id"));
        n.add("name", o.get("name"));
        return n;
    }

    static List<Integer> options(JsonObject variant) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : variant.getAsJsonArray("options")) ids.add(e.getAsInt());
        return ids;
    }

    /** The filter an option id belongs to. */
    static JsonObject filterOf(int optionId) {
        for (JsonElement f : shop.getAsJsonArray("filters"))
            if (byId(f.getAsJsonObject().getAsJsonArray("options"), "filterOptionID", optionId) != null) return f.getAsJsonObject();
        return null;
    }

    static JsonObject option(JsonObject filter, int optionId, boolean selected) {
        JsonObject o = new JsonObject();
        o.add("filterID", filter.get("filterID"));
        o.addProperty("filterOptionID", optionId);
        o.add("optionName", byId(filter.getAsJsonArray("options"), "filterOptionID", optionId).get("optionName"));
        o.addProperty("selectedId", filter.get("filterID").getAsInt() + "_" + optionId);
        o.addProperty("isSelected", selected);
        return o;
    }

    static String file(String path) throws Exception {
        return ApiServer.setting() + path;
    }

    /** A product card: the product with one of its variants. */
    static JsonObject card(JsonObject p, JsonObject v) {
        JsonObject o = new JsonObject();
        o.add("productID", p.get("productID"));
        o.add("productDetailID", v.get("productDetailID"));
        o.add("productName", p.get("productName"));
        o.add("sellingPrice", v.get("sellingPrice"));
        o.add("mrp", v.get("mrp"));
        JsonArray files = v.getAsJsonArray("files");
        try {
            if (files.size() > 0) o.addProperty("image", file(files.get(0).getAsString()));
        } catch (Exception ignored) {
        }
        return o;
    }

    static JsonObject productsAnswer(JsonArray list) {
        JsonObject o = ok("Products");
        o.add("products", list);
        return o;
    }

    static JsonObject flagged(String flag) {
        JsonArray list = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get(flag).getAsBoolean()) list.add(card(p, p.getAsJsonArray("variants").get(0).getAsJsonObject()));
        }
        return productsAnswer(list);
    }

    /**
     * Products matching the filters: "C_id", "S_id", "S2_id" (category levels), "B_id" (brands,
     * any of them) and "filterId_optionId" (a variant must have one of the chosen options of each
     * filter); a page of pageSize (0: all) cards, each with its first matching variant.
     */
    static JsonObject products(ApiServer.Request r) {
        Map<String, List<Integer>> wanted = new HashMap<>();
        JsonArray filters = r.body.has("filters") && r.body.get("filters").isJsonArray() ? r.body.getAsJsonArray("filters") : new JsonArray();
        for (JsonElement f : filters) {
            String[] kv = f.getAsString().split("_");
            wanted.computeIfAbsent(kv[0], k -> new ArrayList<>()).add(Integer.parseInt(kv[1]));
        }
        String search = r.str("searchKey") == null ? "" : r.str("searchKey").toLowerCase();
        JsonArray list = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!matches(wanted, "C", p, "categoryID") || !matches(wanted, "S", p, "subCategoryID")
                    || !matches(wanted, "S2", p, "subCategoryID2") || !matches(wanted, "B", p, "brandID")
                    || !p.get("productName").getAsString().toLowerCase().contains(search)) continue;
            for (JsonElement v : p.getAsJsonArray("variants")) {
                List<Integer> has = options(v.getAsJsonObject());
                boolean all = true;
                for (Map.Entry<String, List<Integer>> w : wanted.entrySet())
                    if (w.getKey().matches("\\d+") && w.getValue().stream().noneMatch(has::contains)) all = false;
                if (all) {
                    list.add(card(p, v.getAsJsonObject()));
                    break;
                }
            }
        }
        int size = num(r, "pageSize"), page = Math.max(num(r, "pageNo"), 1);
        if (size == 0) return productsAnswer(list);
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) slice.add(list.get(i));
        return productsAnswer(slice);
    }

    static boolean matches(Map<String, List<Integer>> wanted, String key, JsonObject p, String field) {
        return !wanted.containsKey(key) || wanted.get(key).contains(p.get(field).getAsInt());
    }

    /** The filters and brands of a category's (and sub-category's) products. */
    static JsonObject filters(ApiServer.Request r) {
        int cid = num(r, "categoryId"), sid = num(r, "subCategoryId");
        List<Integer> optionIds = new ArrayList<>(), brandIds = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("categoryID").getAsInt() != cid || (sid > 0 && p.get("subCategoryID").getAsInt() != sid)) continue;
            if (!brandIds.contains(p.get("brandID").getAsInt())) brandIds.add(p.get("brandID").getAsInt());
            for (JsonElement v : p.getAsJsonArray("variants"))
                for (int id : options(v.getAsJsonObject())) if (!optionIds.contains(id)) optionIds.add(id);
        }
        JsonArray filters = new JsonArray();
        for (JsonElement f : shop.getAsJsonArray("filters")) {
            JsonArray opts = new JsonArray();
            for (JsonElement o : f.getAsJsonObject().getAsJsonArray("options"))
                if (optionIds.contains(o.getAsJsonObject().get("filterOptionID").getAsInt()))
                    opts.add(option(f.getAsJsonObject(), o.getAsJsonObject().get("filterOptionID").getAsInt(), false));
            if (opts.size() == 0) continue;
            JsonObject d = new JsonObject();
            d.add("filterID", f.getAsJsonObject().get("filterID"));
            d.add("filterName", f.getAsJsonObject().get("filterName"));
            d.add("filterOption", opts);
            filters.add(d);
        }
        JsonArray brands = new JsonArray();
        for (int id : brandIds) {
            JsonObject b = new JsonObject();
            b.addProperty("filterID", 0);
            b.addProperty("filterOptionID", id);
            b.add("optionName", byId(shop.getAsJsonArray("brands"), "brandID", id).get("name"));
            b.addProperty("selectedId", "B_" + id);
            brands.add(b);
        }
        JsonObject o = ok("Filters");
        o.add("filters", filters);
        o.add("brands", brands);
        return o;
    }

    /**
     * A product as one variant: the one of sellerId, or with "filterId_optionId" filters the one
     * having all of them (else the first having the tapped one, the first key).
     */
    static JsonObject description(ApiServer.Request r) {
        JsonObject p = byId(shop.getAsJsonArray("products"), "productID", num(r, "productId"));
        if (p == null) return ApiServer.status(-1, "Product not found");
        JsonArray variants = p.getAsJsonArray("variants");
        JsonObject v = byId(variants, "productDetailID", num(r, "sellerId"));
        if (v == null) v = variants.get(0).getAsJsonObject();
        if (r.body.has("filters") && r.body.get("filters").isJsonArray() && r.body.getAsJsonArray("filters").size() > 0) {
            List<Integer> keys = new ArrayList<>();
            for (JsonElement f : r.body.getAsJsonArray("filters")) keys.add(Integer.parseInt(f.getAsString().split("_")[1]));
            JsonObject best = null;
            for (JsonElement c : variants) {
                List<Integer> has = options(c.getAsJsonObject());
                if (has.containsAll(keys)) best = c.getAsJsonObject();
                else if (best == null && has.contains(keys.get(0))) best = c.getAsJsonObject();
                if (best != null && has.containsAll(keys)) break;
            }
            if (best != null) v = best;
        }
        JsonObject o = ok("Product");
        o.add("productID", p.get("productID"));
        o.add("productDetailID", v.get("productDetailID"));
        o.add("productName", p.get("productName"));
        for (String k : new String[]{"sellingPrice", "mrp", "discount", "discountType", "shippingCharges"}) o.add(k, v.get(k));
        o.add("quantity", v.get("stock"));
        o.add("discription", p.get("description"));
        o.add("specification", p.get("specification"));
        JsonArray files = new JsonArray();
        try {
            for (JsonElement f : v.getAsJsonArray("files")) files.add(file(f.getAsString()));
        } catch (Exception ignored) {
        }
        o.add("files", files);
        // the product's variant filters: each option some variant has, ticked if this one has it
        List<Integer> mine = options(v);
        Map<Integer, JsonObject> details = new LinkedHashMap<>();
        for (JsonElement c : variants)
            for (int id : options(c.getAsJsonObject())) {
                JsonObject f = filterOf(id);
                JsonObject d = details.computeIfAbsent(f.get("filterID").getAsInt(), k -> {
                    JsonObject n = new JsonObject();
                    n.add("filterID", f.get("filterID"));
                    n.add("filterName", f.get("filterName"));
                    n.add("filterOption", new JsonArray());
                    return n;
                });
                JsonArray opts = d.getAsJsonArray("filterOption");
                if (byId(opts, "filterOptionID", id) == null) opts.add(option(f, id, mine.contains(id)));
            }
        JsonArray filterDetail = new JsonArray();
        details.values().forEach(filterDetail::add);
        o.add("filterDetail", filterDetail);
        return o;
    }

    static JsonArray cart(JsonObject u) {
        return carts.computeIfAbsent(id(u), k -> new JsonArray());
    }

    static JsonObject cartLine(JsonObject u, int cartId) {
        return byId(cart(u), "cartId", cartId);
    }

    static JsonObject variant(int productDetailID) {
        for (JsonElement p : shop.getAsJsonArray("products")) {
            JsonObject v = byId(p.getAsJsonObject().getAsJsonArray("variants"), "productDetailID", productDetailID);
            if (v != null) return v;
        }
        return null;
    }

    /** Why a cart line can't have this quantity, or null. */
    static String stockCheck(JsonObject line, int quantity) {
        int stock = variant(line.get("productDetailID").getAsInt()).get("stock").getAsInt();
        if (quantity < 1) return "Quantity must be at least 1";
        if (quantity > stock) return stock == 0 ? "Out of stock" : "Only " + stock + " left in stock";
        return null;
    }

    static int cartCount(JsonObject u) {
        int n = 0;
        for (JsonElement e : cart(u)) n += e.getAsJsonObject().get("quantity").getAsInt();
        return n;
    }

    static JsonObject addToCart(ApiServer.Request r, JsonObject u) {
        JsonObject p = byId(shop.getAsJsonArray("products"), "productID", num(r, "productId"));
        JsonObject v = p == null ? null : byId(p.getAsJsonArray("variants"), "productDetailID", num(r, "sellerId"));
        if (v == null) return ApiServer.status(-1, "Product not found");
        JsonObject line = null;
        for (JsonElement e : cart(u))
            if (e.getAsJsonObject().get("productDetailID").getAsInt() == num(r, "sellerId")) line = e.getAsJsonObject();
        if (line == null) {
            line = new JsonObject();
            line.addProperty("cartId", ++nextId);
            line.add("productID", p.get("productID"));
            line.add("productDetailID", v.get("productDetailID"));
            line.addProperty("quantity", 0);
        }
        int quantity = line.get("quantity").getAsInt() + num(r, "quantity");
        String wrong = stockCheck(line, quantity);
        if (wrong != null) return ApiServer.status(-1, wrong);
        line.addProperty("quantity", quantity);
        if (!cart(u).contains(line)) cart(u).add(line);
        JsonObject o = ok("Added to cart");
        o.addProperty("totalItem", cartCount(u));
        return o;
    }

    /** The cart's lines with name, image and price, and its totals. */
    static JsonObject cartDetail(JsonObject u) {
        JsonArray items = new JsonArray();
        double cost = 0, shipping = 0, discount = 0;
        for (JsonElement e : cart(u)) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            JsonObject p = byId(shop.getAsJsonArray("products"), "productID", line.get("productID").getAsInt());
            JsonObject v = byId(p.getAsJsonArray("variants"), "productDetailID", line.get("productDetailID").getAsInt());
            JsonObject card = card(p, v);
            line.add("productName", card.get("productName"));
            line.add("image", card.get("image"));
            line.add("sellingPrice", v.get("sellingPrice"));
            int q = line.get("quantity").getAsInt();
            cost += q * v.get("sellingPrice").getAsDouble();
            shipping += v.get("shippingCharges").getAsDouble();
            discount += q * (v.get("mrp").getAsDouble() - v.get("sellingPrice").getAsDouble());
            items.add(line);
        }
        JsonObject o = ok("Cart");
        o.add("cartDetail", items);
        o.addProperty("quantity", cartCount(u));
        o.addProperty("totalCost", cost);
        o.addProperty("shippingCharge", shipping);
        o.addProperty("totalDiscount", discount);
        return o;
    }

    /** The cart becomes an order to one of the user's addresses; the stock goes down. */
    static JsonObject placeOrder(ApiServer.Request r, JsonObject u) {
        JsonObject address = byId(addresses(u), "id", num(r, "addressId"));
        if (address == null) return ApiServer.status(-1, "Please choose a delivery address");
        if (cart(u).size() == 0) return ApiServer.status(-1, "Your cart is empty");
        for (JsonElement e : cart(u)) {
            String wrong = stockCheck(e.getAsJsonObject(), e.getAsJsonObject().get("quantity").getAsInt());
            if (wrong != null) return ApiServer.status(-1, wrong);
        }
        JsonObject detail = cartDetail(u);
        for (JsonElement e : cart(u)) {
            JsonObject v = variant(e.getAsJsonObject().get("productDetailID").getAsInt());
            v.addProperty("stock", v.get("stock").getAsInt() - e.getAsJsonObject().get("quantity").getAsInt());
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", ++nextId);
        order.add("quantity", detail.get("quantity"));
        order.addProperty("totalCost", detail.get("totalCost").getAsDouble() + detail.get("shippingCharge").getAsDouble());
        order.addProperty("status", "Placed");
        order.addProperty("orderDate", LocalDate.now().toString());
        order.addProperty("address", address.get("fullName").getAsString() + ", " + address.get("address1").getAsString() + ", "
                + address.get("city").getAsString() + " - " + address.get("pincode").getAsString());
        order.add("items", detail.get("cartDetail"));
        orders.computeIfAbsent(id(u), k -> new JsonArray()).add(order);
        while (cart(u).size() > 0) cart(u).remove(0);
        JsonObject o = ok("Order #" + order.get("orderId").getAsInt() + " placed");
        o.add("orderId", order.get("orderId"));
        return o;
    }

    static JsonArray addresses(JsonObject u) {
        JsonObject all = shop.getAsJsonObject("addresses");
        if (!all.has(id(u))) all.add(id(u), new JsonArray());
        return all.getAsJsonArray(id(u));
    }

    static JsonObject addAddress(ApiServer.Request r, JsonObject u) {
        String name = r.str("fullName"), mobile = r.str("mobile"), line1 = r.str("address1"), pincode = r.str("pincode");
        if (name == null || name.trim().isEmpty() || line1 == null || line1.trim().isEmpty())
            return ApiServer.status(-1, "Please fill in the name and the address");
        if (mobile == null || !mobile.matches("\\d{10}")) return ApiServer.status(-1, "Please give a 10 digit mobile number");
        if (pincode == null || !pincode.matches("\\d{6}")) return ApiServer.status(-1, "Please give a 6 digit pincode");
        JsonObject state = byId(shop.getAsJsonArray("states"), "id", num(r, "stateID"));
        JsonObject city = state == null ? null : byId(state.getAsJsonArray("cities"), "id", num(r, "cityId"));
        if (city == null) return ApiServer.status(-1, "Please choose the state and the city");
        JsonArray list = addresses(u);
        boolean isDefault = list.size() == 0 || "true".equals(r.str("isDefault"));
        if (isDefault) for (JsonElement e : list) e.getAsJsonObject().addProperty("isDefault", false);
        JsonObject a = new JsonObject();
        a.addProperty("id", ++nextId);
        for (String k : new String[]{"fullName", "mobile", "address1", "address2", "landmark", "pincode"}) a.addProperty(k, r.str(k));
        a.add("city", city.get("name"));
        a.add("state", state.get("name"));
        a.addProperty("isDefault", isDefault);
        list.add(a);
        return ok("Address saved");
    }
}
