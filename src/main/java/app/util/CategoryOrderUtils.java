/*
 * Keeps a user-chosen category order for each content type as a comma-joined id list in the PREF
 * preferences, and applies it to category lists. An order can be seeded from extractCategoryIds,
 * rearranged with moveCategory and written back with saveCategoryOrder. sortByCategoryOrder then
 * places listed ids first, in stored order.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.vivo.player.models.CategoryModel;

import app.settings.SettingsStore;

public final class CategoryOrderUtils {

    private CategoryOrderUtils() {}

    /**
     * Any type other than live or vod falls to the series key. SettingsStore.keySuffix is
     * appended, so each suffix value keeps its own stored order.
     */
    private static String prefKey(String categoryType) {
        String base;
        if ("live_category".equals(categoryType)) {
            base = "live_category_order";
        } else if ("vod_category".equals(categoryType)) {
            base = "vod_category_order";
        } else {
            base = "series_category_order";
        }
        return base + SettingsStore.keySuffix;
    }

    /**
     * A missing or empty value gives an empty mutable list; ids must not contain commas, since the
     * stored value is split on them.
     */
    public static List<String> getCategoryOrder(Context context, String categoryType) {
        SharedPreferences prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        String raw = prefs.getString(prefKey(categoryType), "");
        List<String> order = new ArrayList<>();
        if (raw != null && !raw.isEmpty()) {
            order.addAll(Arrays.asList(raw.split(",")));
        }
        return order;
    }

    /**
     * Joins with no trailing separator, so [a, b] is stored as a,b and an empty list as an empty
     * string.
     */
    public static void saveCategoryOrder(Context context, String categoryType, List<String> order) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < order.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(order.get(i));
        }
        SharedPreferences prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        prefs.edit().putString(prefKey(categoryType), builder.toString()).apply();
    }

    public static ArrayList<CategoryModel> sortByCategoryOrder(Context context,
                                                               String categoryType,
                                                               List<?> categories) {
        if (categories == null || categories.isEmpty()) {
            return new ArrayList<>();
        }

        @SuppressWarnings("unchecked")
        List<CategoryModel> models = (List<CategoryModel>) categories;
        List<String> order = getCategoryOrder(context, categoryType);

        if (order.isEmpty()) {
            return new ArrayList<>(models);
        }

        // When an id appears twice in the stored order, its later position wins.
        final Map<String, Integer> indexMap = new HashMap<>();
        for (int i = 0; i < order.size(); i++) {
            indexMap.put(order.get(i), i);
        }

        ArrayList<CategoryModel> ordered = new ArrayList<>(models);
        Collections.sort(ordered, new Comparator<CategoryModel>() {
            @Override
            public int compare(CategoryModel first, CategoryModel second) {
                Integer firstIndex = indexMap.get(first.getId());
                Integer secondIndex = indexMap.get(second.getId());
                // Ids missing from the stored order take Integer.MAX_VALUE and sort after every
                // listed one. With order b,a and categories a, b, c of 9 items and d of 3, the
                // result is b, a, c, d. Positions are never negative, so the subtraction below
                // cannot overflow.
                int firstValue = firstIndex != null ? firstIndex : Integer.MAX_VALUE;
                int secondValue = secondIndex != null ? secondIndex : Integer.MAX_VALUE;
                if (firstValue != secondValue) {
                    return firstValue - secondValue;
                }
                // Categories at the same position, in practice the unlisted ones, are ordered with
                // larger item counts first.
                return Integer.compare(second.getItems_size(), first.getItems_size());
            }
        });
        return ordered;
    }

    /**
     * Assumes every element is a CategoryModel; ids keep the list's order.
     */
    public static List<String> extractCategoryIds(List<?> categories) {
        @SuppressWarnings("unchecked")
        List<CategoryModel> models = (List<CategoryModel>) categories;
        List<String> ids = new ArrayList<>();
        for (CategoryModel model : models) {
            ids.add(model.getId());
        }
        return ids;
    }

    /**
     * Swaps the id at index with its neighbour above or below, and index itself must be valid. A
     * move past either end is ignored, so moving index 0 up leaves the list unchanged.
     */
    public static void moveCategory(List<String> order, int index, boolean moveUp) {
        int targetIndex = moveUp ? index - 1 : index + 1;
        if (targetIndex < 0 || targetIndex >= order.size()) {
            return;
        }

        String movedId = order.get(index);
        order.set(index, order.get(targetIndex));
        order.set(targetIndex, movedId);
    }
}
