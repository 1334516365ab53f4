package androidx.appcompat.widget;

/**
 * UI text by id. The text table is not part of the project, so each id gives a placeholder.
 */
public final class UiText {

    public static String get(int id) {
        return "text" + id;
    }
}
