package org.cytato.contentmanagement.contentmanager.stubs.model.trees;

/**
 * A document of a collection: the root of a tree.
 */
public class GDoc extends InnerNode {

}
