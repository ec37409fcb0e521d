package org.cytato.contentmanagement.contentmanager.stubs.model.trees;

/**
 * A node of a document tree: an {@link InnerNode} with labelled edges, or a {@link Leaf} with a value.
 */
public abstract class Node {

}
