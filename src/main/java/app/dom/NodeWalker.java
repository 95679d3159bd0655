/*
 * Declares a final class with one static method taking a jsoup NodeVisitor, a root node and a
 * depth.
 */
package app.dom;

import org.jsoup.select.NodeVisitor;

public final class NodeWalker {

    public static void traverse(NodeVisitor visitor, org.jsoup.nodes.Node root, int depth) {
    }

}
