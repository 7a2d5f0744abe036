package app.metadata;

import components.AssetFontLoader;
import components.AssetLoader;
import components.AssetLoaderFactory;
import components.AssetLoaderProvider;
import components.AssetRequest;
import components.ServiceComponent;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.Qualatix.MishneTora.Activity.LastMessagesActivity;
import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.common.internal.f_2;
import com.google.android.gms.common.internal.l0_2;
import com.google.android.gms.internal.fido.zzp;
import com.google.android.gms.internal.fido.zzs;
import com.google.android.gms.internal.measurement.zzv;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.sessions.i0_2;

import app.events.PaddingAnimationListener;

import app.security.RegistrationOptions;

import json.JsonWriter;
import json.JsonWriterOptions;

import network.NetworkRequest;

import app.account.CreateAccountFragment;
import app.account.LoginFragment;
import app.account.NewRoomPostFragment;
import app.account.RoomFragment;

import http.HeadersBuilder;

import io.reactivex.internal.operators.flowable.k_2;

import fragments.FragmentHolder;
import fragments.ResultHandler;

import stream.SessionRequestSender;
import stream.SessionState;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import registry.ComponentEntry;
import registry.ComponentKey;
import registry.ComponentRef;
import registry.ComponentRegistry;
import registry.ComponentRegistryProvider;

import app.reader.BookUtils;
import app.reader.MultiCallback;

import measurement.ConsentStatus;
import measurement.ConsentType;
import measurement.LogSink;
import measurement.MeasurementService;

import actions.ActionHandler;
import actions.RequestFlags;

import transportruntime.TransportClient;

import analytics.AnalyticsListener;
import appcore.CrashReportingSetup;
import callbacks.AuthResultListener;
import encoding.Base64Codec;
import fetchers.FontProviderFactory;
import fetchers.TypefaceFetcher;
import fido.FidoCallbackAdapter;
import fido.FidoRequestParams;
import identity.AuthCredential;
import identity.AuthUser;
import identity.TokenResult;
import inject.TransportProvider;
import pathregistry.PathRegistry;
import paths.PathIterator;
import paths.PathSet;
import app.popup.PanelListener;
import app.remote.AppUtils;
import tracing.TraceSection;
import transport.EncodedEvent;
import transport.Encoding;
import transport.Priority;
import transport.TransportFactory;
import userdata.StoredUser;

/**
 * One class serves many callback interfaces. Each method casts payload to the type it needs, so an
 * instance must only be used through the interface that matches its payload; a mismatch throws
 * ClassCastException. kind selects the branch in toString, then and onComplete.
 */
public final class CallbackDispatcher implements AssetLoaderFactory, AssetLoaderProvider, AnalyticsListener, PanelListener, OnCompleteListener, com.google.android.gms.common.api.internal.t_2, Continuation, ResultHandler, ActionHandler, zzv {
    public static volatile CallbackDispatcher sInstance;
    public final int kind;
    public Object payload;

    /**
     * Kind 28 gets an empty EnumMap keyed by ConsentType for the consent methods. Every other kind
     * gets an empty HashSet.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 28:
                this.payload = new EnumMap(ConsentType.class);
                return;
            default:
                this.payload = new HashSet();
                return;
        }
    }

    /**
     * Leaves payload null; the boolean only selects this overload.
     */
    public CallbackDispatcher(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Entries go into a new map, so later changes to the argument do not reach this instance. Kind
     * 28 makes toString serialize the consent.
     */
    public CallbackDispatcher(EnumMap enumMap) {
        this.kind = 28;
        EnumMap copy = new EnumMap(ConsentType.class);
        this.payload = copy;
        copy.putAll(enumMap);
    }

    /**
     * Only the registration options are kept; accept reads them.
     */
    public CallbackDispatcher(FidoRequestParams fidoRequestParams, RegistrationOptions registrationOptions) {
        this.kind = 9;
        this.payload = registrationOptions;
    }

    public CallbackDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Stores a fresh array of alternating name and value entries, so later changes to the builder
     * are not seen. Kind 20 makes toString print them.
     */
    public CallbackDispatcher(HeadersBuilder headersBuilder) {
        this.kind = 20;
        ArrayList namesAndValues = headersBuilder.namesAndValues;
        this.payload = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
    }

    /**
     * Encoders come from the JsonWriterOptions payload. On IOException, whatever text was already
     * written is returned, which may be partial JSON.
     */
    public String toJson(Object value) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonWriterOptions jsonWriterOptions = (JsonWriterOptions) this.payload;
            JsonWriter jsonWriter = new JsonWriter(stringWriter, jsonWriterOptions.objectEncoders, jsonWriterOptions.valueEncoders, jsonWriterOptions.fallbackEncoder, jsonWriterOptions.ignoreNullValues);
            jsonWriter.add(value);
            jsonWriter.close();
            jsonWriter.writer.flush();
            return stringWriter.toString();
        } catch (IOException e) {
            return stringWriter.toString();
        }
    }

    /**
     * Completion is reported through the TaskCompletionSource passed as source.
     */
    public void accept(Object obj, Object source) {
        f_2 client = (zzp) obj;
        RegistrationOptions registrationOptions = (RegistrationOptions) this.payload;
        ((zzs) client.getService()).zzc(new FidoCallbackAdapter((TaskCompletionSource) source), registrationOptions);
    }

    @Override
    public void onEvent(int id, Bundle bundle) {
        // Only event id 2 is forwarded, carrying the bundle's "events" string. Other ids are
        // ignored.
        if (id == 2) {
            ((k_2) this.payload).onNext(bundle.getString("events"));
        }
    }

    @Override
    public void onTriggered() {
        LastMessagesActivity lastMessagesActivity = (LastMessagesActivity) this.payload;
        BookUtils.hideSoftKeyboard(lastMessagesActivity, lastMessagesActivity.inputView);
        // Records that the keyboard was hidden for the activity's input view.
        lastMessagesActivity.keyboardHidden = true;
    }

    @Override
    public AssetLoader build(AssetRequest assetRequest) {
        // Each loader receives the AssetManager payload and this dispatcher.
        return new AssetFontLoader((AssetManager) this.payload, this);
    }

    @Override
    public void onHeightChanged() {
    }

    /**
     * A resolved reference yields a set holding just its key. Otherwise the result is the union of
     * the path sets of every entry listed under the id. An id with no keys, or keys with no entry,
     * gives the empty set.
     */
    public PathSet findMatchingSet(int targetId) {
        ComponentRegistry registry = ((ComponentRegistryProvider) this.payload).getRegistry();
        ComponentRef componentRef = (ComponentRef) registry.refsById.get(targetId);
        if (componentRef != null && componentRef.resolved) {
            return PathRegistry.empty.insert(componentRef.key);
        }
        PathSet pathSet = PathRegistry.empty;
        HashMap keysById = registry.keysById;
        if (keysById.containsKey(targetId)) {
            for (ComponentKey componentKey : (List<ComponentKey>) keysById.get(targetId)) {
                HashMap entriesByKey = registry.entriesByKey;
                if (entriesByKey.containsKey(componentKey)) {
                    PathSet pathSet2 = ((ComponentEntry) entriesByKey.get(componentKey)).view.paths;
                    // merge the smaller set into the larger one
                    if (pathSet.entries.size() >= pathSet2.entries.size()) {
                        PathSet larger = pathSet;
                        pathSet = pathSet2;
                        pathSet2 = larger;
                    }
                    // Each path of the smaller set is inserted into the larger one. The union is
                    // the same either way, but with sizes 3 and 10 this takes 3 inserts instead of
                    // 10.
                    Iterator it = pathSet.iterator();
                    while (true) {
                        PathIterator pathIterator = (PathIterator) it;
                        if (!((Iterator) pathIterator.delegate).hasNext()) {
                            break;
                        }
                        pathSet2 = pathSet2.insert(pathIterator.next());
                    }
                    // The merged set becomes the accumulator for the next key.
                    pathSet = pathSet2;
                }
            }
        }
        return pathSet;
    }

    /**
     * The transport is fetched from the provider payload on every call. The session is scheduled
     * as JSON at default priority.
     */
    public void logSession(i0_2 session) {
        ((TransportClient) ((TransportFactory) ((TransportProvider) this.payload).get())).getTransport("FIREBASE_APPQUALITY_SESSION", new Encoding("json"), new androidx.core.view.inputmethod.a_2(this, 12)).schedule(new EncodedEvent(session, Priority.DEFAULT), new MultiCallback(21));
    }

    @Override
    public FontProviderFactory createFetcher(AssetManager assetManager, String path) {
        // Uses only the arguments; the payload plays no part.
        return new TypefaceFetcher(assetManager, path, 1);
    }

    /**
     * Flags the event in the first slot of the boolean array payload, which must have at least one
     * element.
     */
    @Override
    public void handle(RequestFlags requestFlags) {
        ((boolean[]) this.payload)[0] = true;
    }

    @Override
    public void onPanelClosed() {
    }

    /**
     * The path is "/" followed by the full method name. With payload bytes the call switches to
     * GET and the bytes become a standard Base64 query. For example, bytes 1, 2, 3 give
     * "/pkg.Svc/Call?AQID".
     */
    public void sendRequest(NetworkRequest networkRequest, byte[] payloadBytes) {
        TraceSection.begin();
        try {
            String path = "/" + (String) ((SessionState) this.payload).method.fullMethodName;
            if (payloadBytes != null) {
                ((SessionState) this.payload).useGet = true;
                path = path + "?" + Base64Codec.standard.encode(payloadBytes);
            }
            // Headers are written under the transport state's lock, which serializes them with
            // other users of that state.
            synchronized (((SessionState) this.payload).transportState.lock) {
                SessionRequestSender.sendHeaders(((SessionState) this.payload).transportState, networkRequest, path);
            }
        } catch (Throwable error) {
            // The trace end step still runs on failure. Anything it throws is attached as
            // suppressed, so the original error is the one rethrown.
            try {
                TraceSection.instance.getClass();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        TraceSection.instance.getClass();
    }

    /**
     * Overwrites any earlier status for the type. Requires the kind-28 EnumMap payload.
     */
    public void setConsent(ConsentType consentType, ConsentStatus consentStatus) {
        ((EnumMap) this.payload).put(consentType, consentStatus);
    }

    /**
     * Code -30 maps to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION. Any other
     * code stores UNSET.
     */
    public void setConsentFromCode(ConsentType consentType, int code) {
        ConsentStatus consentStatus = ConsentStatus.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    consentStatus = ConsentStatus.MANIFEST;
                } else if (code == 0) {
                    consentStatus = ConsentStatus.API;
                } else if (code == 30) {
                    consentStatus = ConsentStatus.INITIALIZATION;
                }
            } else {
                consentStatus = ConsentStatus.API;
            }
        } else {
            consentStatus = ConsentStatus.TCF;
        }
        ((EnumMap) this.payload).put(consentType, consentStatus);
    }

    public String toString() {
        switch (this.kind) {
            case 20:
                StringBuilder sb = new StringBuilder();
                int i = 0;
                while (true) {
                    String[] namesAndValues = (String[]) this.payload;
                    if (i >= namesAndValues.length / 2) {
                        return sb.toString();
                    }
                    int nameIndex = i * 2;
                    sb.append((String) (nameIndex < 0 ? null : nameIndex >= namesAndValues.length ? null : namesAndValues[nameIndex]));
                    sb.append(": ");
                    int valueIndex = nameIndex + 1;
                    sb.append((String) (valueIndex < 0 ? null : valueIndex >= namesAndValues.length ? null : namesAndValues[valueIndex]));
                    sb.append("\n");
                    i++;
                }
            case 21:
                return super.toString() + "{fragment=" + ((FragmentHolder) this.payload) + "}";
            case 28:
                // Kind 28 writes one serialized status per ConsentType in enum declaration order
                // after the leading "1". A missing type counts as UNSET, so every type is
                // represented.
                StringBuilder builder = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentStatus consentStatus = (ConsentStatus) ((EnumMap) this.payload).get(consentType);
                    if (consentStatus == null) {
                        consentStatus = ConsentStatus.UNSET;
                    }
                    builder.append(ConsentStatus.serialize(consentStatus));
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * The level ordinal picks the sink: 0 is debug, 1 is error, 3 is verbose, 4 is warning, and
     * anything else is info. For errors and warnings, fromService takes precedence over remote;
     * with neither set, the local variant is used.
     */
    public void zza(com.google.android.gms.internal.measurement.zzs level, String format, List args, boolean fromService, boolean remote) {
        LogSink asyncState;
        int ordinal = level.ordinal();
        ServiceComponent component = (MeasurementService) this.payload;
        switch (ordinal) {
            case 0:
                asyncState = component.getLog().debug;
                break;
            case 1:
                if (fromService) {
                    asyncState = component.getLog().serviceError;
                    break;
                } else if (remote) {
                    asyncState = component.getLog().error;
                    break;
                } else {
                    asyncState = component.getLog().localError;
                    break;
                }
            case 3:
                asyncState = component.getLog().verbose;
                break;
            case 4:
                if (fromService) {
                    asyncState = component.getLog().serviceWarning;
                    break;
                } else if (remote) {
                    asyncState = component.getLog().warning;
                    break;
                } else {
                    asyncState = component.getLog().localWarning;
                    break;
                }
            default:
                asyncState = component.getLog().info;
                break;
        }
        // Only 1 to 3 arguments are passed along. With 0 or more than 3, the format is logged
        // alone and the arguments are dropped.
        int size = args.size();
        if (size == 1) {
            asyncState.logWithArgument(format, args.get(0));
        } else if (size != 2) {
            if (size != 3) {
                asyncState.log(format);
            } else {
                asyncState.logWithThreeArguments(format, args.get(0), args.get(1), args.get(2));
            }
        } else {
            asyncState.logWithTwoArguments(format, args.get(0), args.get(1));
        }
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 16:
                TokenResult tokenResult = (TokenResult) task.getResult();
                FirebaseAuth auth = FirebaseAuth.getInstance(CrashReportingSetup.forName(((StoredUser) ((AuthUser) this.payload)).appName));
                String token = tokenResult.token;
                l0_2.i(token);
                auth.getClass();
                l0_2.e(token);
                CrashReportingSetup app = auth.a;
                return auth.e.zza(app, (AuthCredential) null, token);
            default:
                if (task.isSuccessful()) {
                    return ((AppUtils) this.payload).fetchSignInMethods((String) task.getResult());
                }
                // On failure the error is logged and the fixed "NO_RECAPTCHA" value is used, so
                // the lookup still runs instead of the task failing.
                Throwable exception = task.getException();
                l0_2.i(exception);
                Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");
                return ((AppUtils) this.payload).fetchSignInMethods("NO_RECAPTCHA");
        }
    }

    @Override
    public void onComplete(Task task) {
        // Kind 8 updates the activity badge, 13 handles registration, 14 handles a new room post,
        // and the default branch handles login.
        switch (this.kind) {
            case 8:
                if (task.isSuccessful() && task.getResult() != null) {
                    com.google.firebase.firestore.i0_2 snapshot = (com.google.firebase.firestore.i0_2) task.getResult();
                    // Counting starts from the snapshot size. Each document whose a() equals the
                    // current user's uid is subtracted, so 5 documents with 2 such matches give 3.
                    int size = snapshot.b.b.a.size();
                    Iterator it = snapshot.c().iterator();
                    while (it.hasNext()) {
                        com.google.firebase.firestore.m_2 document = (com.google.firebase.firestore.m_2) it.next();
                        if (document.a() != null && document.a().equals(((StoredUser) ((ManagerActivity) this.payload).currentUser).userInfo.uid)) {
                            size--;
                        }
                    }
                    if (size > 0) {
                        // Counts above 20 show "20+", so 25 shows "20+" while 7 shows "7". The
                        // badge then fades in over 300 ms.
                        if (size > 20) {
                            ((ManagerActivity) this.payload).communityNewPostCount.setText("20+");
                        } else {
                            ((ManagerActivity) this.payload).communityNewPostCount.setText(String.valueOf(size));
                        }
                        ManagerActivity managerActivity = (ManagerActivity) this.payload;
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnimation.setDuration(300);
                        alphaAnimation.setAnimationListener(new PaddingAnimationListener(this, 2));
                        managerActivity.communityNewPostCount.startAnimation(alphaAnimation);
                        return;
                    }
                    ((ManagerActivity) this.payload).communityNewPostCount.setVisibility(4);
                    return;
                }
                // A failed task or null result leaves the badge unchanged.
                return;
            case 13:
                if (task.isSuccessful()) {
                    AuthUser authUser = (AuthUser) ((CreateAccountFragment) this.payload).auth.f;
                    if (authUser != null) {
                        // Chains a kind-16 dispatcher, whose then signs in with the fetched token.
                        // The final listener is tied to the activity.
                        FirebaseAuth.getInstance(CrashReportingSetup.forName(((StoredUser) authUser).appName)).c(authUser, false).continueWithTask(new CallbackDispatcher(authUser, 16)).addOnCompleteListener(((CreateAccountFragment) this.payload).getActivity(), new AuthResultListener((CreateAccountFragment) this.payload, 16, authUser, false));
                    }
                } else {
                    // The progress dialog is dismissed only on failure in this branch.
                    Toast.makeText(((CreateAccountFragment) this.payload).getContext(), "registration failed.", 0).show();
                    if (((CreateAccountFragment) this.payload).progressDialog != null) {
                        ((CreateAccountFragment) this.payload).progressDialog.dismiss();
                    }
                }
                return;
            case 14:
                if (task.isSuccessful()) {
                    // Without a fragment manager there is no navigation, but the dialog is still
                    // dismissed below.
                    androidx.fragment.app.FragmentManager fragmentManager = ((NewRoomPostFragment) this.payload).getFragmentManager();
                    if (fragmentManager != null) {
                        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                        beginTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
                        RoomFragment roomFragment = new RoomFragment();
                        roomFragment.setArguments(((NewRoomPostFragment) this.payload).packArguments(roomFragment));
                        // Hiding keeps the post fragment added beneath the new RoomFragment.
                        beginTransaction.hide((androidx.fragment.app.Fragment) this.payload);
                        beginTransaction.add(R.id.community_fragment, roomFragment);
                        beginTransaction.commit();
                        if (((NewRoomPostFragment) this.payload).listener != null) {
                            ((NewRoomPostFragment) this.payload).listener.updateTitle(RoomFragment.class.getSimpleName());
                        }
                    }
                }
                if (((NewRoomPostFragment) this.payload).progressDialog != null) {
                    ((NewRoomPostFragment) this.payload).progressDialog.dismiss();
                    return;
                }
                return;
            default:
                if (task.isSuccessful()) {
                    AuthUser authUser2 = (AuthUser) ((LoginFragment) this.payload).userHolder.f;
                    if (authUser2 != null) {
                        // An unverified email goes through the token chain with listener code 17.
                        // A verified email goes straight to the room.
                        if (!((StoredUser) authUser2).userInfo.emailVerified) {
                            FirebaseAuth.getInstance(CrashReportingSetup.forName(((StoredUser) authUser2).appName)).c(authUser2, false).continueWithTask(new CallbackDispatcher(authUser2, 16)).addOnCompleteListener(((LoginFragment) this.payload).getActivity(), new AuthResultListener((LoginFragment) this.payload, 17, authUser2, false));
                        } else {
                            androidx.fragment.app.FragmentManager fragmentManager2 = ((LoginFragment) this.payload).getFragmentManager();
                            if (fragmentManager2 != null) {
                                FragmentTransaction beginTransaction2 = fragmentManager2.beginTransaction();
                                beginTransaction2.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
                                RoomFragment roomFragment2 = new RoomFragment();
                                roomFragment2.setArguments(((LoginFragment) this.payload).packArguments(roomFragment2));
                                // Replace removes the login fragment, unlike the hide used for a
                                // new post.
                                beginTransaction2.replace(R.id.community_fragment, roomFragment2);
                                beginTransaction2.commit();
                                if (((LoginFragment) this.payload).listener != null) {
                                    ((LoginFragment) this.payload).listener.updateTitle(RoomFragment.class.getSimpleName());
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(((LoginFragment) this.payload).getContext(), "Authentication failed.", 0).show();
                }
                // Runs for success and failure alike.
                if (((LoginFragment) this.payload).progressDialog != null) {
                    ((LoginFragment) this.payload).progressDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
