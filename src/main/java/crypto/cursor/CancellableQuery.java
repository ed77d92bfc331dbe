/*
 * Runs a ContentResolver query that can be cancelled through an androidx CancellationSignal. The
 * androidx signal is unwrapped to the platform signal, and platform cancellation is turned into
 * the androidx exception.
 */
package crypto.cursor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

public final class CancellableQuery {

    public static Cursor queryWithCancel(
            ContentResolver contentResolver, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, androidx.core.os.CancellationSignal signalProvider) {

        try {
            // A null signalProvider passes a null signal, so the query cannot be cancelled.
            return ContentQuery.queryResolver(contentResolver, uri, projection, selection,
                    selectionArgs, sortOrder,
                    (CancellationSignal) (signalProvider != null ? signalProvider.getCancellationSignalObject() : null));
        } catch (Exception e) {
            // Callers then see only the androidx OperationCanceledException when the query is
            // cancelled; any other exception is rethrown unchanged.
            if (e instanceof OperationCanceledException) {
                throw new androidx.core.os.OperationCanceledException();
            }
            throw e;
        }
    }

    public static class ContentQuery {

        public static Cursor queryResolver(ContentResolver contentResolver, Uri uri,
                String[] projection, String selection,
                String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {

            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder,
                    cancellationSignal);
        }
    }
}
