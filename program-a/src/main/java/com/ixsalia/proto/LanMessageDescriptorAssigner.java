/*
 * Protobuf calls assignDescriptors with the built file descriptor, and this stores it in
 * LanMessageEntity's static descriptor field.
 */
package com.ixsalia.proto;

import com.google.protobuf.Descriptors;

final class LanMessageDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
        @Override
        public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            LanMessageEntity.descriptor = root;
            return null;
        }
    }
