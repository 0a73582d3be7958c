package se.dravotra.update;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import se.dravotra.appversion.AppVersion;

/**
 * Backend endpoint for the latest published version of an app.
 */
public interface ApiService {
    @GET("appversion/{packageName}")
    Observable<AppVersion> getAppVersion(@Path("packageName") String packageName);
}
