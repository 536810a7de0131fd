/*
 * Numeric operations on Tensor's flat row-major buffers: matrix products with bias, text embedding
 * lookup, softmax and ReLU, transposing, permuting and flattening, max pooling, concatenation and
 * 1D convolution. Every operation first asks ExceptionGuard whether this class is disabled and, if
 * so, returns null or does nothing. Any Throwable inside goes to ExceptionGuard.handle and becomes
 * a null result, or an early return that can leave an in-place tensor partly updated. Each method
 * reads only the dimensions it needs through dimAt and relies on the caller passing matching
 * shapes.
 */
package app.ml.tensor

import app.guard.ExceptionGuard
import kotlin.math.exp

object TensorOps {
    /**
     * Adds b[j] to column j of every row of the matMul product. If matMul returns null, the !!
     * throws, so the catch reports it and the result is null.
     */
    @JvmStatic
    fun linear(x: Tensor, w: Tensor, b: Tensor): Tensor? {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return null
        try {
            val batch = x.dimAt(0)
            val units = b.dimAt(0)

            val out = matMul(x, w)!! // input [batch x inputDim] weights [inputDim, units]
            val outData = out.data
            val bData = b.data

            for (i in 0 until batch) {
                for (j in 0 until units) {
                    outData[i * units + j] += bData[j]
                }
            }

            return out
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
            return null
        }
    }

    /**
     * Triple-loop product of an [m, k] x and a [k, n] w into a new [m, n] tensor; k comes from w,
     * so x's second dimension is assumed to match. With k=3, n=2, z at index 2 (row 1, col 0) sums
     * x[3+p]·w[p·2] for p = 0..2.
     */
    @JvmStatic
    fun matMul(x: Tensor, w: Tensor): Tensor? {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return null
        try {
            val m = x.dimAt(0)
            val k = w.dimAt(0)
            val n = w.dimAt(1)

            val z = Tensor(intArrayOf(m, n))

            val xData = x.data
            val wData = w.data
            val zData = z.data

            for (i in 0 until m) {
                for (j in 0 until n) {
                    zData[i * n + j] = 0f
                    for (p in 0 until k) {
                        val xi = xData[i * k + p]
                        val wi = wData[p * n + j]
                        zData[i * n + j] += xi * wi
                    }
                }
            }
            return z
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
            return null
        }
    }

    /**
     * For each text and position j, copies row ids[j] of the lookup table w (units floats per row)
     * into a [batch, seqLength, units] tensor. tokenize must give at least seqLength ids, and an
     * id beyond w's rows makes arraycopy throw, giving null. With units=4 and seqLength=3, text 1
     * position 2 lands at offset 1·12 + 2·4 = 20.
     */
    @JvmStatic
    fun embedTexts(texts: Array<String>, seqLength: Int, w: Tensor): Tensor? {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return null
        try {
            val batch = texts.size
            val units = w.dimAt(1)
            val x = Tensor(intArrayOf(batch, seqLength, units))

            val xData = x.data
            val wData = w.data


            for (i in 0 until batch) {
                val ids = LoginInteractor2.tokenize(texts[i], seqLength)
                for (j in 0 until seqLength) {
                    System.arraycopy(wData, ids[j] * units, xData, i * units * seqLength + j * units, units)
                }
            }

            return x
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
            return null
        }
    }

    // row-wise softmax over a 2D tensor
    @JvmStatic
    fun softmaxInPlace(x: Tensor) {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return
        try {
            val sNum = x.dimAt(0)
            val vSize = x.dimAt(1)
            val xData = x.data

            for (s in 0 until sNum) {
                val sf = s * vSize
                val st = sf + vSize

                // Subtracting the row maximum keeps every exponent at or below zero so exp cannot
                // overflow, without changing the result: row [1, 2, 3] becomes about [0.090,
                // 0.245, 0.665].
                var max = Float.NEGATIVE_INFINITY
                for (i in sf until st) if (xData[i] > max) max = xData[i]

                var sum = 0f
                for (i in sf until st) {
                    xData[i] = exp(xData[i] - max)
                    sum += xData[i]
                }

                for (i in sf until st) xData[i] /= sum
            }
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
        }
    }

    /**
     * Clamps negatives to zero in place; NaN stays, since the comparison is false for it.
     */
    @JvmStatic
    fun reluInPlace(x: Tensor) {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return
        try {
            val xData = x.data

            for (i in xData.indices)
                if (xData[i] < 0) xData[i] = 0f
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
        }
    }

    /**
     * Builds a new [n, m] tensor: element (i, j) at i·n+j moves to j·m+i, so with m=2, n=3 index 3
     * (row 1, col 0) goes to index 1.
     */
    @JvmStatic
    fun transpose2d(x: Tensor): Tensor? {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return null
        try {
            val m = x.dimAt(0)
            val n = x.dimAt(1)

            val tx = Tensor(intArrayOf(n, m))
            val xData = x.data
            val txData = tx.data

            for (i in 0 until m) {
                for (j in 0 until n) {
                    txData[j * m + i] = xData[i * n + j]
                }
            }

            return tx
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
            return null
        }
    }

    // reverses the order of the three dimensions
    @JvmStatic
    fun permute3d(x: Tensor): Tensor? {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return null
        try {
            val sNum = x.dimAt(0)
            val vSize = x.dimAt(1)
            val fNum = x.dimAt(2)

            val px = Tensor(intArrayOf(fNum, vSize, sNum))
            val xData = x.data
            val pxData = px.data

            for (s in 0 until sNum)
                for (v in 0 until vSize)
                    for (f in 0 until fNum)
                        pxData[f * vSize * sNum + v * sNum + s] = xData[s * vSize * fNum + v * fNum + f]

            return px
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
            return null
        }
    }

    // merges all dimensions from startDim onwards into one
    @JvmStatic
    fun flattenFrom(x: Tensor, startDim: Int) {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return
        try {
            if (startDim >= x.rank) return

            var flattenCount = 1
            for (i in startDim until x.rank) flattenCount *= x.dimAt(i)

            val shape = IntArray(startDim + 1)
            for (i in 0 until startDim)
                shape[i] = x.dimAt(i)
            shape[startDim] = flattenCount

            x.reshape(shape)
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
        }
    }

    // max pooling with stride 1 along the second dimension
    @JvmStatic
    fun maxPool1d(x: Tensor, poolSize: Int): Tensor? {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return null
        try {
            val batchNum = x.dimAt(0)
            val vSize = x.dimAt(1)
            val fNum = x.dimAt(2)

            val resultSize = vSize - poolSize + 1
            val z = Tensor(intArrayOf(batchNum, resultSize, fNum))
            val xData = x.data
            val zData = z.data

            for (s in 0 until batchNum) {
                for (f in 0 until fNum) {
                    for (v in 0 until resultSize) {
                        val newI = s * resultSize * fNum + v * fNum + f
                        val oldI = s * vSize * fNum + v * fNum + f

                        zData[newI] = Float.NEGATIVE_INFINITY
                        for (p in 0 until poolSize) {
                            // oldI + p·fNum steps p positions along dimension 1 for the same
                            // feature; starting from negative infinity lets the first value win.
                            zData[newI] = maxOf(zData[newI], xData[oldI + p * fNum])
                        }
                    }
                }
            }

            return z
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
            return null
        }
    }

    // concatenates 2D tensors along the second dimension
    @JvmStatic
    fun concatLastDim(tensors: Array<Tensor>): Tensor? {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return null
        try {
            val sNum = tensors[0].dimAt(0)
            var fNum = 0
            for (x in tensors) fNum += x.dimAt(1)

            val z = Tensor(intArrayOf(sNum, fNum))
            var index: Int
            val zData = z.data

            for (s in 0 until sNum) {
                index = s * fNum
                for (x in tensors) {
                    val dim = x.dimAt(1)
                    System.arraycopy(x.data, s * dim, zData, index, dim)
                    index += dim
                }
            }

            return z
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
            return null
        }
    }

    // 1D convolution without padding, w is [kernelSize, inputFeatures, outputFeatures]
    @JvmStatic
    fun conv1d(x: Tensor, w: Tensor): Tensor? {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return null
        try {
            val batchNum = x.dimAt(0)
            val vSize = x.dimAt(1)
            val fNum = x.dimAt(2)

            val kernelSize = w.dimAt(0)
            val kernelFNum = w.dimAt(2)

            val resultSize = vSize - kernelSize + 1

            val z = Tensor(intArrayOf(batchNum, resultSize, kernelFNum))
            val xData = x.data
            val zData = z.data
            val wData = w.data

            var sum = 0f

            for (s in 0 until batchNum) {
                for (f in 0 until kernelFNum) {
                    for (v in 0 until resultSize) {
                        // For each output cell, sum is the dot product of the kernelSize × fNum
                        // window starting at v with the kernel slice for output feature f.
                        sum = 0f
                        for (k in 0 until kernelSize) {
                            for (kf in 0 until fNum) {
                                val wValue = wData[k * fNum * kernelFNum + kf * kernelFNum + f]
                                val xValue = xData[s * vSize * fNum + (v + k) * fNum + kf]
                                sum += xValue * wValue
                            }
                        }

                        zData[s * resultSize * kernelFNum + v * kernelFNum + f] = sum
                    }
                }
            }

            return z
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
            return null
        }
    }

    // adds b along the last dimension of a 3D tensor
    @JvmStatic
    fun addRowBias(x: Tensor, b: Tensor) {
        if (ExceptionGuard.isDisabled(TensorOps::class.java)) return
        try {
            val sNum = x.dimAt(0)
            val vSize = x.dimAt(1)
            val fNum = x.dimAt(2)
            val xData = x.data
            val bData = b.data

            for (s in 0 until sNum)
                for (v in 0 until vSize)
                    for (f in 0 until fNum)
                        xData[s * vSize * fNum + v * fNum + f] += bData[f]
        } catch (e: Throwable) {
            ExceptionGuard.handle(e, TensorOps::class.java)
        }
    }
}
