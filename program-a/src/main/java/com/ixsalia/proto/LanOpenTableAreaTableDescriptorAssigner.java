/*
 * When protobuf builds the file, assignDescriptors stores its root descriptor in
 * LanOpenTableAreaTableEntity's static descriptor field; returning null registers no extensions.
 */
package com.ixsalia.proto;

import com.google.protobuf.Descriptors;

final class LanOpenTableAreaTableDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
        @Override
        public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            LanOpenTableAreaTableEntity.descriptor = root;
            return null;
        }
    }
