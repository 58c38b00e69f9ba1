/*
 * When protobuf builds the file, assignDescriptors stores its root descriptor in LanHoldEntity's
 * static descriptor field.
 */
package com.ixsalia.proto;

import com.google.protobuf.Descriptors;

final class LanHoldDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
        @Override
        public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            LanHoldEntity.descriptor = root;
            return null;
        }
    }
