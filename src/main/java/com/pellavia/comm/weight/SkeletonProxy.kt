package com.pellavia.comm.weight

/** The skeleton (placeholder) screen of a page while its first data loads. */
class SkeletonProxy
