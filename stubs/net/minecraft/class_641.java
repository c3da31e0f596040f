// Stand-in for Minecraft's ServerList (class_641): the multiplayer list; "the file" is the client's savedServers lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_641 {
    private final class_310 client;
    private final List<class_642> servers = new ArrayList<>(), hidden = new ArrayList<>();

    public class_641(class_310 client) { this.client = client; }

    public void method_2981() {
        copy(client.savedServers, servers);
        copy(client.savedHiddenServers, hidden);
    }

    public void method_2987() {
        copy(servers, client.savedServers);
        copy(hidden, client.savedHiddenServers);
    }

    private static void copy(List<class_642> from, List<class_642> to) {
        to.clear();
        to.addAll(from);
    }

    public int method_2984() { return servers.size(); }
    public class_642 method_2982(int index) { return servers.get(index); }
    public void method_2985(int a, int b) { Collections.swap(servers, a, b); }
    public void method_2988(class_642 server, boolean hiddenEntry) { (hiddenEntry ? hidden : servers).add(server); }
}
