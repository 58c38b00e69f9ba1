/*
 * When protobuf builds the file, assignDescriptors stores its root descriptor in
 * LanOrderInfoMessageEntity's static descriptor field; returning null registers no extensions.
 */
package com.ixsalia.proto;

import com.google.protobuf.Descriptors;

    final class LanOrderInfoMessageDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
        @Override
        public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            LanOrderInfoMessageEntity.descriptor = root;
            return null;
        }
    }
