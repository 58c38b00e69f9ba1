package com.ixsalia.print.printtype;
