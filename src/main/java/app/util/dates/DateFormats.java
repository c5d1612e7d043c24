package app.util.dates;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats shared by the app. */
public final class DateFormats {

    public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
}
