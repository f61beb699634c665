/*
 * Exercises the RPC client end to end inside one Spring Boot application started on a random port.
 * Before each test the probe service unit is mapped to an app server row that points back at this
 * same process. Calls to that unit therefore travel over HTTP, while calls to Sys run in process.
 * The EchoService bean serves both paths and writes the serving thread's name into servedOn. The
 * two recorder listeners, wired by the event properties on the class, append to the shared events
 * list, so each test can check which path ran and in what order the events fired.
 */
package io.iec.edp.caf.rpc.client;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.boot.context.CAFContext;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.msu.api.client.ServiceDiscovery;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.rpc.api.annotation.RpcServiceMethod;
import io.iec.edp.caf.rpc.api.event.ExceptionRpcInvokeEventArgs;
import io.iec.edp.caf.rpc.api.event.IRpcClientEventListener;
import io.iec.edp.caf.rpc.api.event.IRpcServerEventListener;
import io.iec.edp.caf.rpc.api.event.PostRpcInvokeEventArgs;
import io.iec.edp.caf.rpc.api.event.PreRpcInvokeEventArgs;
import io.iec.edp.caf.rpc.api.service.InternalSvrManagement;
import io.iec.edp.caf.rpc.api.service.RpcClient;
import io.iec.edp.caf.rpc.api.support.Type;
import io.iec.edp.caf.rpc.client.discover.CenterAddressDiscover;
import io.iec.edp.caf.rpc.provider.api.ServiceProvider;
import io.iec.edp.caf.sumgr.api.IServiceUnitAware;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * RpcClient calls a @GspServiceBundle service whose su is not deployed here; SUService finds its app
 * server in gspsuinstance/gspappserverinstance (this same program on its random port), so the call goes over HTTP
 * to the RPC endpoint, which runs the service by its definition; client events see the call. A call to a su enabled
 * here (Sys) runs in process through the client and server events; the msu client finds the same address through
 * ServiceDiscovery.
 */
@SpringBootTest(classes = {CafBootApplication.class, RpcOverHttpTest.ProbeConfig.class},
        webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "caf-security.general.white-list=/api/runtime/**",
        "event-configurations.event-listener-configurations[0].name=RpcClientEventManager",
        "event-configurations.event-listener-configurations[0].listeners[0].name=client",
        "event-configurations.event-listener-configurations[0].listeners[0].implClassName=io.iec.edp.caf.rpc.client.RpcOverHttpTest$ClientRecorder",
        "event-configurations.event-listener-configurations[1].name=RpcServerEventManager",
        "event-configurations.event-listener-configurations[1].listeners[0].name=server",
        "event-configurations.event-listener-configurations[1].listeners[0].implClassName=io.iec.edp.caf.rpc.client.RpcOverHttpTest$ServerRecorder"})
class RpcOverHttpTest {
    // Used both as the bundle's serviceUnitName and as the su key written to gspsuinstance, so the
    // remote lookup only finds the row while the two stay equal.
    static final String SU = "RpcProbe";
    // Service id made of the nested interface's binary name (with $) plus the method name;
    // renaming or moving EchoService means changing this string.
    static final String ECHO = "io.iec.edp.caf.rpc.client.RpcOverHttpTest$EchoService.echo";
    // Synchronized because listeners can append from a server request thread while the test thread
    // reads; static, so it is cleared before each test.
    static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    // Volatile so a name written by an HTTP request thread is visible to the asserting test
    // thread; tests tell the paths apart by an http- prefix versus the test thread's own name.
    static volatile String servedOn;

    @LocalServerPort
    int port;
    @Autowired
    RpcClient rpcClient;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    ICAFContextService contextService;
    @Autowired
    InternalSvrManagement management;
    @Autowired
    ServiceProvider serviceProvider;
    @Autowired
    ServiceDiscovery serviceDiscovery;
    @Autowired
    IServiceUnitAware serviceUnitAware;

    @BeforeEach
    void deployProbeSuOnThisServer() {
        // The upsert lets reruns against the same database succeed and repoints the su at the
        // probe app if a row already mapped it elsewhere.
        jdbc.update("INSERT INTO gspsuinstance (su, app) VALUES (?, ?) ON CONFLICT (su) DO UPDATE SET app = EXCLUDED.app", SU, "rpc-probe-app");
        // Removes any row from an earlier run before inserting, since its port would be stale: the
        // server port is random on each start.
        jdbc.update("DELETE FROM gspappserverinstance WHERE appserver = ?", "rpc-probe-app");
        jdbc.update("INSERT INTO gspappserverinstance (id, appserver, ip, port) VALUES (?, ?, ?, ?)",
                "rpc-probe-server", "rpc-probe-app", "127.0.0.1", String.valueOf(port));
        // Cleared after setup, so only events from this test's own call remain in the static list.
        events.clear();
    }

    @Test
    void callGoesOverHttpToTheServiceAndBack() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("text", "hi");
        params.put("times", 2);
        // The Type carries the List<String> generic arguments so the reply is converted to a list
        // of strings; "hi" twice gives [hi, hi].
        List<String> result = rpcClient.invoke(new Type<>(List.class, new java.lang.reflect.Type[]{String.class}), ECHO, SU, params, null);

        assertEquals(List.of("hi", "hi"), result);
        // A request thread name starting with http- shows the service ran behind an HTTP request
        // rather than on the test thread.
        assertTrue(servedOn.startsWith("http-"), servedOn);
        // Only the first and last entries are pinned, because server events for the HTTP request
        // land in the same list in between; startsWith leaves the post event's suffix open.
        assertEquals("client-pre", events.get(0));
        assertTrue(events.get(events.size() - 1).startsWith("client-post"), events.toString());
    }

    @Test
    void callToALocalSuRunsInProcess() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("text", "hi");
        params.put("times", 1);
        // Sys is a unit enabled in this program, so the client runs the service in process instead
        // of looking up an address.
        List<String> result = rpcClient.invoke(new Type<>(List.class, new java.lang.reflect.Type[]{String.class}), ECHO, "Sys", params, null);

        assertEquals(List.of("hi"), result);
        assertEquals(Thread.currentThread().getName(), servedOn);
        // The exact order shows the server events run inside the client's, that the current SU is
        // Sys during the call, and that the probe value the server post event puts into the
        // context is read by the client post event.
        assertEquals(List.of("client-pre", "server-pre:Sys", "server-post", "client-post:from-server"), events);
    }

    @Test
    void cloudClientFindsTheAddressThroughServiceDiscovery() {
        // Built by hand with a CenterAddressDiscover over ServiceDiscovery, so the address of the
        // probe unit has to come through the msu client rather than the default lookup.
        RpcClient cloudClient = new RpcClientCloudImpl(contextService, management, serviceProvider,
                new CenterAddressDiscover(serviceDiscovery), serviceUnitAware);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("text", "yo");
        params.put("times", 3);
        List<String> result = cloudClient.invoke(new Type<>(List.class, new java.lang.reflect.Type[]{String.class}), ECHO, SU, params, null);

        assertEquals(List.of("yo", "yo", "yo"), result);
        assertTrue(servedOn.startsWith("http-"), servedOn);
    }

    @Test
    void serviceErrorComesBackAsTheClientsException() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("text", "hi");
        // A negative count makes echo throw IllegalArgumentException on the server side.
        params.put("times", -1);
        CAFRuntimeException e = assertThrows(CAFRuntimeException.class, () -> rpcClient.invoke(ECHO, SU, params, null));

        StringBuilder messages = new StringBuilder();
        // Walks the whole cause chain, since the service's message may be wrapped in one or more
        // layers inside the client's exception.
        for (Throwable t = e; t != null; t = t.getCause())
            messages.append(t.getMessage()).append('\n');
        assertTrue(messages.toString().contains("times must not be negative"), messages.toString());
        // Checked with contains because other events, such as those of the server, sit around it
        // in the list.
        assertTrue(events.contains("client-exception"), events.toString());
    }

    @Test
    void failedLocalCallGivesTheCallerItsServiceUnitBack() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("text", "hi");
        params.put("times", -1);
        // A distinct caller SU lets the test see that it is restored after the in-process call
        // switches to Sys and then fails.
        contextService.setCurrentSU("Caller");
        assertThrows(CAFRuntimeException.class, () -> rpcClient.invoke(ECHO, "Sys", params, null));
        assertEquals("Caller", contextService.getCurrentSU());
        // Cleared so later tests on this thread start with no current SU.
        contextService.setCurrentSU(null);
    }

    @Test
    void serviceWithItsOwnServiceIdIsFoundOverHttpAndInProcess() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("text", "hi");
        // Looked up by the explicit serviceId on shout rather than by interface and method name;
        // "hi" comes back as "HI" both remotely and in process.
        assertEquals("HI", rpcClient.invoke(String.class, "probe.loud", SU, params, null));
        assertEquals("HI", rpcClient.invoke(String.class, "probe.loud", "Sys", params, null));
    }

    @GspServiceBundle(applicationName = "probe", serviceUnitName = SU)
    public interface EchoService {
        List<String> echo(@RpcParam(paramName = "text") String text, @RpcParam(paramName = "times") int times);

        @RpcServiceMethod(serviceId = "probe.loud")
        String shout(@RpcParam(paramName = "text") String text);
    }

    // Registered as a bean by ProbeConfig; the same instance serves both the in-process and the
    // HTTP calls.
    public static class EchoServiceImpl implements EchoService {
        @Override
        public List<String> echo(String text, int times) {
            // Recorded before the check, so even a failing call shows which thread served it.
            servedOn = Thread.currentThread().getName();
            if (times < 0)
                throw new IllegalArgumentException("times must not be negative");
            // nCopies(2, "hi") gives [hi, hi]; zero gives an empty list.
            return Collections.nCopies(times, text);
        }

        @Override
        public String shout(String text) {
            // Uses the JVM's default locale for upper-casing.
            return text.toUpperCase();
        }
    }

    // Listed in the SpringBootTest classes so the EchoService bean exists for the RPC server to
    // run.
    @Configuration
    static class ProbeConfig {
        @Bean
        EchoService echoService() {
            return new EchoServiceImpl();
        }
    }

    // Named by class in the event properties, so it stays public and static with a no-argument
    // constructor.
    public static class ClientRecorder implements IRpcClientEventListener {
        @Override
        public void preInvokeEvent(PreRpcInvokeEventArgs e) {
            events.add("client-pre");
        }

        @Override
        public void postInvokeEvent(PostRpcInvokeEventArgs e) {
            // Reads the value that only ServerRecorder writes; it prints null when no server post
            // event put it into this context.
            events.add("client-post:" + e.getContext().get("probe"));
        }

        @Override
        public void exceptionInvokeEvent(ExceptionRpcInvokeEventArgs e) {
            events.add("client-exception");
        }
    }

    public static class ServerRecorder implements IRpcServerEventListener {
        @Override
        public void preInvokeEvent(PreRpcInvokeEventArgs e) {
            // Reads the current SU at the moment the server starts the call, which the in-process
            // test expects to be Sys.
            events.add("server-pre:" + CAFContext.current.getCurrentSU());
        }

        @Override
        public void postInvokeEvent(PostRpcInvokeEventArgs e) {
            // Put into the context before the client post event runs, so the client can read it
            // back.
            e.getContext().put("probe", "from-server");
            events.add("server-post");
        }

        @Override
        public void exceptionInvokeEvent(ExceptionRpcInvokeEventArgs e) {
            events.add("server-exception");
        }
    }
}
